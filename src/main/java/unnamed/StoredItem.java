/*
 * An item is stored as a single writeUTF string, so the stream constructor reads exactly what
 * write wrote.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * An ad text as kept in a record store.
 */
public final class StoredItem {
   public String text;
   // true once the item has been read back from a store
   public boolean stored;

   public StoredItem(String text) {
      this.text = text;
   }

   public StoredItem(DataInputStream input) throws IOException {
      this.text = input.readUTF();
   }

   public final void write(DataOutputStream output) throws IOException {
      // writeUTF throws when the encoded text exceeds 65535 bytes.
      output.writeUTF(this.text);
   }
}
