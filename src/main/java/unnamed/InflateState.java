/*
 * Wraps an Inflater for ZStream: init creates it, inflate runs one step over the ZStream's input
 * and output windows and advances their indexes and totals, and end releases it.
 */
package unnamed;

import java.util.zip.DataFormatException;
import java.util.zip.Inflater;

/**
 * Decompressor state of a ZStream; java.util.zip.Inflater does the decoding.
 */
public final class InflateState {
   private Inflater inflater;

   // A negative bit count selects raw deflate data without the zlib header
   public final int init(ZStream strm, int bits) {
      this.inflater = new Inflater(bits < 0);
      strm.msg = null;
      return 0;
   }

   // Returns 1 at the stream's end, -3 on corrupt data, -5 when no progress was possible
   public static int inflate(ZStream strm, int flush) {
      Inflater inflater = strm.inflateState.inflater;
      // All available input is handed over on each call, and getRemaining afterwards shows how
      // much was left unread.
      inflater.setInput(strm.nextIn, strm.nextInIndex, strm.availIn);
      int written;
      try {
         written = inflater.inflate(strm.nextOut, strm.nextOutIndex, strm.availOut);
      } catch (DataFormatException e) {
         strm.msg = e.getMessage();
         return -3;
      }

      // For example, 50 bytes available with 8 remaining means 42 were taken.
      int taken = strm.availIn - inflater.getRemaining();
      strm.nextInIndex += taken;
      strm.availIn -= taken;
      strm.totalIn += taken;
      strm.nextOutIndex += written;
      strm.availOut -= written;
      strm.totalOut += written;
      if(inflater.finished()) {
         return 1;
      } else {
         // Flush 4 turns any unfinished result into -5, and a call that made no progress gives -5
         // at any flush.
         return taken == 0 && written == 0 || flush == 4?-5:0;
      }
   }

   public final int end(ZStream strm) {
      this.inflater.end();
      return 0;
   }
}
