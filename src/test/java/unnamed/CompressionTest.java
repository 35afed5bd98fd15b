/*
 * Checks the compression classes against java.util.zip. The first test writes text through
 * ZOutputStream in two uneven writes and inflates the result with Inflater. It also checks the
 * stream's Adler-32 and byte count, inflates again through ZStream, and expects a second
 * endInflate to give -2. The second test feeds raw deflate data to a no-wrap stream and bad bytes
 * to a wrapping one, which must return -3 with a message.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;
import java.util.Random;
import java.util.zip.Adler32;
import java.util.zip.Deflater;
import java.util.zip.Inflater;

import org.junit.Test;

public class CompressionTest {
   // Text long enough that its compressed form crosses ZOutputStream's 512-byte buffer many times
   private static byte[] text() {
      // A fixed seed gives the same text on every run; 20 letters make it compressible without
      // being trivial.
      Random random = new Random(7);
      byte[] text = new byte[20000];
      for(int i = 0; i < text.length; ++i) {
         text[i] = (byte)('a' + random.nextInt(20));
      }

      return text;
   }

   private static int inflate(ZStream stream, byte[] data, byte[] out) {
      stream.nextIn = data;
      stream.availIn = data.length;
      stream.nextOut = out;
      stream.availOut = out.length;
      // Flush 0 in one call; the buffers are large enough for that call to finish the stream.
      return stream.inflate(0);
   }

   @Test
   public void zOutputStreamWritesAZlibStreamThatInflatesBack() throws Exception {
      byte[] text = text();
      ByteArrayOutputStream bytes = new ByteArrayOutputStream();
      ZOutputStream zip = new ZOutputStream(bytes, 9);
      ZStream deflating = zip.zStream;
      // Splitting the input at 700 checks that the stream carries its state between writes.
      zip.write(text, 0, 700);
      zip.write(text, 700, text.length - 700);
      zip.close();
      byte[] compressed = bytes.toByteArray();

      Inflater inflater = new Inflater();
      inflater.setInput(compressed);
      // One spare byte lets the count show that nothing follows the text.
      byte[] out = new byte[text.length + 1];
      assertEquals(text.length, inflater.inflate(out));
      assertEquals(true, inflater.finished());
      assertArrayEquals(text, Arrays.copyOf(out, text.length));
      Adler32 adler = new Adler32();
      adler.update(text);
      assertEquals(adler.getValue(), deflating.adler);
      // totalOut counts every compressed byte, header and trailer included.
      assertEquals(compressed.length, deflating.totalOut);

      ZStream stream = new ZStream();
      assertEquals(0, stream.initInflate(false));
      out = new byte[text.length + 1];
      assertEquals(1, inflate(stream, compressed, out));
      assertEquals(text.length, stream.totalOut);
      assertArrayEquals(text, Arrays.copyOf(out, text.length));
      assertEquals(0, stream.endInflate());
      assertEquals(-2, stream.endInflate());
   }

   @Test
   public void inflateReadsRawDataWithNoWrapAndRefusesCorruptData() {
      byte[] text = "raw deflate data, raw deflate data".getBytes();
      Deflater deflater = new Deflater(9, true);
      deflater.setInput(text);
      deflater.finish();
      byte[] buffer = new byte[100];
      // Only the bytes deflate produced are kept; 100 is ample for this short text.
      byte[] raw = Arrays.copyOf(buffer, deflater.deflate(buffer));

      ZStream stream = new ZStream();
      stream.initInflate(true);
      byte[] out = new byte[100];
      assertEquals(1, inflate(stream, raw, out));
      assertArrayEquals(text, Arrays.copyOf(out, text.length));

      ZStream corrupt = new ZStream();
      corrupt.initInflate(false);
      // The test expects these five bytes to be refused as a zlib stream.
      assertEquals(-3, inflate(corrupt, new byte[]{1, 2, 3, 4, 5}, out));
      assertNotNull(corrupt.msg);
   }
}
