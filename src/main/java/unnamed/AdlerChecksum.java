/*
 * Adler-32 keeps two sums modulo 65521: sum1 adds each byte, sum2 adds each new sum1, and the
 * result packs sum2 above sum1.
 */
package unnamed;

/**
 * Adler-32, the checksum a zlib stream carries over its uncompressed data.
 */
public final class AdlerChecksum {
   // The largest prime below 65536
   private static final int BASE = 65521;

   // Continues the checksum adler (1 for an empty input) over len bytes of buf from index
   public static long update(long adler, byte[] buf, int index, int len) {
      long sum1 = adler & 65535;
      long sum2 = adler >> 16 & 65535;

      for(int i = index; i < index + len; ++i) {
         // For example, starting from 1, byte 97 gives sum1 98 and sum2 98.
         sum1 = (sum1 + (buf[i] & 255)) % BASE;
         sum2 = (sum2 + sum1) % BASE;
      }

      return sum2 << 16 | sum1;
   }
}
