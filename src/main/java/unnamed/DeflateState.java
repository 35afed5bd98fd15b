/*
 * Drives a Deflater in steps that fit a 512-byte output buffer. Each deflate pass lets the ZStream
 * drain pendingBuf and stops while bytes remain there. Then it refills the deflater's input when
 * it needs more and compresses the next chunk into pendingBuf. init comes before deflate, and end
 * comes after the last call.
 */
package unnamed;

import java.util.zip.Deflater;

/**
 * Compressor state of a ZStream. Input comes in through ZStream.readBytes and the compressed bytes
 * wait in pendingBuf until ZStream.flushPending copies them out; java.util.zip.Deflater does the
 * compressing.
 */
public final class DeflateState {
   // Number of compressed bytes waiting in pendingBuf
   public int pending;
   public byte[] pendingBuf;
   // Index in pendingBuf of the next waiting byte
   public int pendingOut;
   // 1 for raw deflate data, 0 when the zlib header and trailer are written
   public int noHeader;
   private Deflater deflater;
   // Input that readBytes fills and the deflater reads; refilled once the deflater has taken it all
   private byte[] input;

   // A negative bit count selects raw data; Deflater always uses its 15-bit window
   public final int init(ZStream strm, int level, int bits) {
      // For example, bits of -15 give noHeader 1 and a Deflater with nowrap set.
      this.noHeader = bits < 0?1:0;
      this.deflater = new Deflater(level, this.noHeader == 1);
      this.pendingBuf = new byte[512];
      this.input = new byte[512];
      // 1 is the Adler-32 of empty input, the starting value.
      strm.adler = 1L;
      strm.msg = null;
      return 0;
   }

   // Returns 1 once flush 4 (finish) has written the whole stream out, else 0
   public final int deflate(ZStream strm, int flush) {
      while(true) {
         strm.flushPending();
         // Waiting bytes must go first, because deflate below writes pendingBuf from index 0.
         if(this.pending > 0) {
            return 0;
         }

         if(this.deflater.needsInput()) {
            int len = strm.readBytes(this.input, 0, this.input.length);
            if(len > 0) {
               this.deflater.setInput(this.input, 0, len);
            } else if(flush == 4) {
               this.deflater.finish();
            } else {
               return 0;
            }
         }

         // finished becomes true only after finish and all output is taken, which the pending
         // check above ensures.
         if(this.deflater.finished()) {
            return 1;
         }

         this.pending = this.deflater.deflate(this.pendingBuf);
      }
   }

   public final int end() {
      this.deflater.end();
      this.pendingBuf = null;
      return 0;
   }
}
