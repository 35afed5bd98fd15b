/*
 * As an IOException it passes through the stream's write and close signatures.
 */
package unnamed;

import java.io.IOException;

/**
 * Thrown by ZOutputStream when deflate or inflate reports an error.
 */
public final class CompressionException extends IOException {
   public CompressionException(String message) {
      super(message);
   }
}
