/*
 * Checks that Md5Digest's write methods feed the hash in order and that its digest getters return
 * null until finish.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.security.MessageDigest;
import java.util.Base64;

import org.junit.Test;

public class DigestTest {
   @Test
   public void writeMethodsFeedTheMd5() throws Exception {
      Md5Digest md5 = new Md5Digest();
      md5.writeLatin1("a");
      // Only indexes 1 and 2, b and c, are taken, so the whole input is a, b, c.
      md5.writeRange(new byte[]{'x', 'b', 'c', 'x'}, 1, 2);
      assertNull(md5.getDigest());
      assertNull(md5.getDigestHex());
      md5.finish();
      assertEquals("900150983cd24fb0d6963f7d28e17f72", md5.getDigestHex());
      assertEquals("kAFQmDzST7DWlj99KOF/cg==", md5.getEncoded());

      // writeChars puts each char in as two bytes, high byte first.
      Md5Digest chars = new Md5Digest();
      chars.writeChars("\u00e9\u20ac");
      chars.finish();
      byte[] expected = MessageDigest.getInstance("MD5").digest(new byte[]{0, (byte)0xe9, 0x20, (byte)0xac});
      assertEquals(Base64.getEncoder().encodeToString(expected), chars.getEncoded());
   }
}
