/*
 * Copies the first length bytes and returns their standard Base64 text; a length beyond data makes
 * arraycopy throw.
 */
package unnamed;

import java.util.Base64;

/**
 * Base64 text of binary data.
 */
public final class TextEncoder {
   // Encodes the first length bytes of data
   public static String encode(byte[] data, int length) {
      byte[] part = new byte[length];
      System.arraycopy(data, 0, part, 0, length);
      return Base64.getEncoder().encodeToString(part);
   }
}
