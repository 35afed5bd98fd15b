/*
 * Fills ByteDigest's digest and complete fields from a MessageDigest; each byte goes straight in,
 * and finish produces the 16-byte MD5.
 */
package unnamed;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 over the bytes written to it; java.security.MessageDigest does the hashing.
 */
public final class Md5Digest extends ByteDigest {
   private MessageDigest md5;

   public Md5Digest() throws NoSuchAlgorithmException {
      this.md5 = MessageDigest.getInstance("MD5");
   }

   public final void writeByte(byte value) {
      this.md5.update(value);
   }

   // Ends the input; the digest can be read from here on
   public final void finish() {
      this.digest = this.md5.digest();
      this.complete = true;
   }
}
