/*
 * An OutputStream that compresses the bytes written to it through a ZStream and passes the output
 * to a wrapped stream in chunks of up to 512 bytes. write feeds input to the compressor and
 * empties its output until all input is taken. close finishes the stream, ends the compressor
 * state and closes the wrapped stream, and it must be the last call because it sets zStream and
 * out to null. The public constructor always compresses with a header, so the inflate branches run
 * only if compress is set to false.
 */
package unnamed;

import java.io.IOException;
import java.io.OutputStream;

public final class ZOutputStream extends OutputStream {
   public ZStream zStream;
   public int bufferSize;
   public boolean compress;
   public OutputStream out;
   public int flushMode;
   public byte[] buffer;
   public byte[] singleByte;

   public ZOutputStream(OutputStream out, int level) {
      this(out, level, false);
   }

   private ZOutputStream(OutputStream out, int level, boolean noWrap) {
      this.zStream = new ZStream();
      this.bufferSize = 512;
      // With 0 the compressor may keep data buffered between writes; close forces it out.
      this.flushMode = 0;
      this.buffer = new byte[this.bufferSize];
      this.singleByte = new byte[1];
      this.out = out;
      this.zStream.initDeflate(level, noWrap);
      this.compress = true;
   }

   final public void write(int value) throws IOException {
      // One shared array is reused for every single-byte write.
      this.singleByte[0] = (byte)value;
      this.write(this.singleByte, 0, 1);
   }

   final public void write(byte[] data, int offset, int length) throws IOException {
      if(length != 0) {
         this.zStream.nextIn = data;
         this.zStream.nextInIndex = offset;
         this.zStream.availIn = length;

         do {
            this.zStream.nextOut = this.buffer;
            this.zStream.nextOutIndex = 0;
            this.zStream.availOut = this.bufferSize;
            // Any result other than 0 is treated as an error here, including the end-of-stream
            // result 1.
            if((this.compress?this.zStream.deflate(this.flushMode):this.zStream.inflate(this.flushMode)) != 0) {
               throw new CompressionException((this.compress?"de":"in") + "flating: " + this.zStream.msg);
            }

            // The loop repeats while input remains or the last pass filled the buffer, because a
            // full buffer can mean more output is waiting. For example, 1200 output bytes go out
            // as 512, 512 and 176.
            this.out.write(this.buffer, 0, this.bufferSize - this.zStream.availOut);
         } while(this.zStream.availIn > 0 || this.zStream.availOut == 0);

      }
   }

   private void finish() throws IOException {
      do {
         this.zStream.nextOut = this.buffer;
         this.zStream.nextOutIndex = 0;
         this.zStream.availOut = this.bufferSize;
         // Flush code 4 asks the compressor to finish; 1 means the stream is complete and 0 means
         // there is more to do.
         int err = this.compress?this.zStream.deflate(4):this.zStream.inflate(4);
         if(err != 1 && err != 0) {
            throw new CompressionException((this.compress?"de":"in") + "flating: " + this.zStream.msg);
         }

         // Skips writing when a pass produced nothing.
         if(this.bufferSize - this.zStream.availOut > 0) {
            this.out.write(this.buffer, 0, this.bufferSize - this.zStream.availOut);
         }
      } while(this.zStream.availIn > 0 || this.zStream.availOut == 0);

      this.flush();
   }

   private void cleanup() {
      if(this.zStream != null) {
         if(this.compress) {
            this.zStream.endDeflate();
         } else {
            this.zStream.endInflate();
         }

         this.zStream.releaseBuffers();
         this.zStream = null;
      }
   }

   final public void close() throws IOException {
      // A failure while finishing is passed on. The finally block still ends the compressor state
      // and closes the underlying stream.
      try {
         this.finish();
      } finally {
         this.cleanup();
         this.out.close();
         this.out = null;
      }

   }

   /**
    * This fails with NullPointerException after close, because zStream is null by then.
    */
   public final long getTotalIn() {
      return this.zStream.totalIn;
   }

   public final long getTotalOut() {
      return this.zStream.totalOut;
   }

   final public void flush() throws IOException {
      this.out.flush();
   }
}
