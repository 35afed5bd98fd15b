/*
 * Holds the buffer positions and running totals that ZOutputStream shares with the codec state
 * kept in DeflateState or InflateState. The init methods create a state object for one direction.
 * inflate, deflate and the end methods return -2 when that state is missing, and ending clears it.
 * flushPending and readBytes move bytes between the caller's buffers and the deflate state, and
 * update the totals and the checksum.
 */
package unnamed;

public final class ZStream {
   public byte[] nextIn;
   public int nextInIndex;
   public int availIn;
   public long totalIn;
   public byte[] nextOut;
   public int nextOutIndex;
   public int availOut;
   public long totalOut;
   public String msg;
   public DeflateState deflateState;
   public InflateState inflateState;
   public long adler;
   public AdlerChecksum checksum = new AdlerChecksum();

   public final int initInflate(boolean noWrap) {
      // Inflate passes 15 as the bit count, while deflate below passes 9.
      return this.initInflateBits(15, noWrap);
   }

   public final int initDeflate(int level, boolean noWrap) {
      return this.initDeflateBits(level, 9, noWrap);
   }

   // A negative bit count selects raw data without a header
   private int initDeflateBits(int level, int bits, boolean noWrap) {
      this.deflateState = new DeflateState();
      return this.deflateState.init(this, level, noWrap?-bits:bits);
   }

   private int initInflateBits(int bits, boolean noWrap) {
      this.inflateState = new InflateState();
      return this.inflateState.init(this, noWrap?-bits:bits);
   }

   public final int inflate(int flush) {
      // -2 signals that initInflate was not called or inflation has already ended.
      return this.inflateState == null?-2:InflateState.inflate(this, flush);
   }

   public final int endInflate() {
      if(this.inflateState == null) {
         return -2;
      } else {
         int result = this.inflateState.end(this);
         // Clearing the state makes a second end call return -2 instead of ending twice.
         this.inflateState = null;
         return result;
      }
   }

   public final int deflate(int flush) {
      return this.deflateState == null?-2:this.deflateState.deflate(this, flush);
   }

   public final int endDeflate() {
      if(this.deflateState == null) {
         return -2;
      } else {
         int result = this.deflateState.end();
         this.deflateState = null;
         return result;
      }
   }

   // Copies as much pending deflate output as fits into the output buffer
   public final void flushPending() {
      // Copies min(pending, availOut) bytes. For example, with 700 pending and 512 free, 512 are
      // copied and 188 stay pending.
      int len = this.deflateState.pending;
      if(len > this.availOut) {
         len = this.availOut;
      }

      if(len != 0) {
         if(this.deflateState.pendingBuf.length <= this.deflateState.pendingOut || this.nextOut.length <= this.nextOutIndex || this.deflateState.pendingBuf.length < this.deflateState.pendingOut + len || this.nextOut.length < this.nextOutIndex + len) {
            System.out.println(this.deflateState.pendingBuf.length + ", " + this.deflateState.pendingOut + ", " + this.nextOut.length + ", " + this.nextOutIndex + ", " + len);
            System.out.println("avail_out=" + this.availOut);
         }

         System.arraycopy(this.deflateState.pendingBuf, this.deflateState.pendingOut, this.nextOut, this.nextOutIndex, len);
         this.nextOutIndex += len;
         this.deflateState.pendingOut += len;
         this.totalOut += len;
         this.availOut -= len;
         this.deflateState.pending -= len;
         if(this.deflateState.pending == 0) {
            // Once the pending data is all copied, the next pending data starts again at the front
            // of the buffer.
            this.deflateState.pendingOut = 0;
         }

      }
   }

   // Takes up to size input bytes, updating the checksum when a header is written
   public final int readBytes(byte[] buf, int start, int size) {
      // Takes min(availIn, size) bytes. For example, with availIn 100 and size 64, 64 are taken
      // and 36 stay available.
      int len = this.availIn;
      if(len > size) {
         len = size;
      }

      if(len == 0) {
         return 0;
      } else {
         this.availIn -= len;
         // This reads deflateState, so it works only while deflating, and the checksum is updated
         // only when a header is in use.
         if(this.deflateState.noHeader == 0) {
            this.adler = AdlerChecksum.update(this.adler, this.nextIn, this.nextInIndex, len);
         }

         System.arraycopy(this.nextIn, this.nextInIndex, buf, start, len);
         this.nextInIndex += len;
         this.totalIn += len;
         return len;
      }
   }

   public final void releaseBuffers() {
      // Drops the references to the caller's arrays and the checksum object.
      this.nextIn = null;
      this.nextOut = null;
      this.msg = null;
      this.checksum = null;
   }
}
