/*
 * Base class for byte-fed digests. Subclasses implement writeByte, and the other write methods
 * split shorts, arrays and strings into bytes and pass them to it. getDigest and getDigestHex
 * return null until a subclass sets complete.
 */
package unnamed;

public abstract class ByteDigest {
   public byte[] digest;
   public boolean complete;

   public abstract void writeByte(byte value);

   public final synchronized void writeShort(short value) {
      // Big-endian order: 0x1234 is written as 0x12 and then 0x34.
      byte high = (byte)(value >>> 8 & 255);
      byte low = (byte)(value & 255);
      this.writeByte(high);
      this.writeByte(low);
   }

   public final synchronized void writeRange(byte[] data, int offset, int length) {
      for(int i = 0; i < length; ++i) {
         this.writeByte(data[i + offset]);
      }

   }

   public synchronized void writeBytes(byte[] data) {
      this.writeRange(data, 0, data.length);
   }

   public final void writeChars(String text) {
      int length = text.length();

      for(int i = 0; i < length; ++i) {
         char c = text.charAt(i);
         // Each char becomes two bytes, high byte first, so 'A' gives 0x00 0x41.
         this.writeShort((short)c);
      }

   }

   public final void writeLatin1(String text) {
      int length = text.length();

      for(int i = 0; i < length; ++i) {
         this.writeByte((byte)(text.charAt(i) & 255));
      }

   }

   public final byte[] getDigest() {
      return this.complete?this.digest:null;
   }

   public final String getDigestHex() {
      if(!this.complete) {
         return null;
      } else {
         StringBuffer buffer = new StringBuffer();

         for(int i = 0; i < this.digest.length; ++i) {
            // The shift sign-extends the byte and the mask keeps 4 bits. For 0xAF the high nibble
            // 10 gives 'a' and the low nibble 15 gives 'f', so the result is "af".
            char high = (char)(this.digest[i] >> 4 & 15);
            int offset;
            int base;
            if(high > 9) {
               offset = high - 10;
               base = 'a';
            } else {
               offset = high;
               base = '0';
            }

            buffer.append((char)(offset + base));
            char low = (char)(this.digest[i] & 15);
            if(low > 9) {
               offset = low - 10;
               base = 'a';
            } else {
               offset = low;
               base = '0';
            }

            buffer.append((char)(offset + base));
         }

         return buffer.toString();
      }
   }

   public final String getEncoded() {
      return TextEncoder.encode(this.digest, this.digest.length);
   }
}
