/*
 * Keeps a list of record IDs for one of two record stores and reads, adds and deletes StoredItem
 * records by their position in that list. The type picks the store: 1 opens "archive" and any
 * other value opens "ad_templates". The constructor opens the store and fills the list, and the
 * index-based methods turn a position into its record ID through recordId. Every method that
 * touches the store catches its exceptions, and returns null or 0 where it has a result.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.util.Vector;

import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;

public final class ArchiveStore {
   public RecordStore store;
   /**
    * Holds Integer record IDs; addRecord puts new IDs at position 0.
    */
   public Vector records = new Vector();

   public ArchiveStore(int type) {
      String name = type == 1?"archive":"ad_templates";

      // If opening fails, store stays null and records stays the empty Vector, so size() returns
      // 0.
      try {
         this.store = RecordStore.openRecordStore(name, true);
         int count = this.store.getNumRecords();
         this.records = new Vector(count);
         // With no filter or comparator the IDs come in an order the platform chooses, and false
         // means the enumeration does not follow later changes.
         RecordEnumeration enumeration = this.store.enumerateRecords(null, null, false);

         while(enumeration.hasNextElement()) {
            this.records.addElement(new Integer(enumeration.nextRecordId()));
         }

      } catch (Exception e) {
      }
   }

   public final int size() {
      return this.records.size();
   }

   private int recordId(int index) {
      return ((Integer)this.records.elementAt(index)).intValue();
   }

   public final StoredItem loadRecord(int index) {
      try {
         // An out-of-range index or a missing record throws inside the try, and the method returns
         // null.
         ByteArrayInputStream bytes = new ByteArrayInputStream(this.store.getRecord(this.recordId(index)));
         DataInputStream input = new DataInputStream(bytes);
         StoredItem item = new StoredItem(input);
         item.stored = true;
         input.close();
         return item;
      } catch (Exception e) {
         return null;
      }
   }

   public final void deleteRecord(int index) {
      try {
         this.store.deleteRecord(this.recordId(index));
         // Runs only after the store deletion succeeded, so a failed delete leaves the list
         // matching the store.
         this.records.removeElementAt(index);
      } catch (Exception e) {
      }
   }

   public final void deleteAll() {
      try {
         int index = -1;
         int count = this.store.getNumRecords();

         do {
            ++index;
            this.store.deleteRecord(this.recordId(index));
         } while(count != index);
      } catch (Exception e) {
      }

      try {
         // The list is cleared even when the deletion loop stopped with an exception.
         this.records.removeAllElements();
      } catch (Exception e) {
      }

   }

   public final int freeKilobytes() {
      try {
         // Integer division rounds down, so 2047 free bytes report as 1.
         return this.store.getSizeAvailable() / 1024;
      } catch (Exception e) {
         return 0;
      }
   }

   public final void close() {
      try {
         this.store.closeRecordStore();
      } catch (Exception e) {
      }

      // After this, store calls throw inside their try blocks, but size() still reports the old
      // list.
      this.store = null;
   }

   public final void addRecord(StoredItem item, int type) {
      try {
         // The new record takes the store's next ID. writeRecord catches its own exceptions, so the
         // insert below runs even when storing failed.
         int id = this.store.getNextRecordID();
         writeRecord(item, type);
         this.records.insertElementAt(new Integer(id), 0);
      } catch (Exception e) {
      }
   }

   public static void writeRecord(StoredItem item, int type) {
      try {
         ByteArrayOutputStream bytes = new ByteArrayOutputStream();
         DataOutputStream output = new DataOutputStream(bytes);
         item.write(output);
         output.close();
         byte[] data = bytes.toByteArray();
         // Opens its own handle by name and closes it in the finally block, so it does not need an
         // instance or its open store.
         RecordStore recordStore = RecordStore.openRecordStore(type == 1?"archive":"ad_templates", true);
         try {
            recordStore.addRecord(data, 0, data.length);
         } finally {
            recordStore.closeRecordStore();
         }
      } catch (Exception e) {
      }

   }
}
