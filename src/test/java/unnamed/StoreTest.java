/*
 * Checks that ArchiveStore keeps separate records for each type number and that records survive
 * closing and reopening. setUp starts Host and clears the stores first, so every size assertion
 * counts only records the test itself wrote. One test writes to types 1 and 2 and reads each back.
 * The other checks that addRecord puts the new item at index 0, that deleting shifts the rest up,
 * and that deleteAll is still in effect after reopening.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;

public class StoreTest {
   @Before
   public void setUp() throws Exception {
      Host.start();
      Host.clearStores();
   }

   @Test
   public void itemsComeBackFromTheirOwnStore() {
      ArchiveStore.writeRecord(new StoredItem("a template"), 2);
      ArchiveStore.writeRecord(new StoredItem("an archived ad"), 1);
      // texts[type - 1] gives type 1 "an archived ad". Type 2 was written first, so a match shows
      // lookup goes by type, not by write order.
      String[] texts = {"an archived ad", "a template"};
      for(int type = 1; type <= 2; ++type) {
         ArchiveStore store = new ArchiveStore(type);
         assertEquals(1, store.size());
         StoredItem item = store.loadRecord(0);
         assertEquals(texts[type - 1], item.text);
         assertTrue(item.stored);
         assertTrue(store.freeKilobytes() > 0);
         store.close();
      }
   }

   @Test
   public void addRecordPutsTheNewItemFirstAndDeletesFollowIt() {
      ArchiveStore.writeRecord(new StoredItem("old"), 1);
      ArchiveStore store = new ArchiveStore(1);
      store.addRecord(new StoredItem("new"), 1);
      // MicroEmulator closes a store at its first close, however often it was opened, so the close
      // in writeRecord closes this one too; opening it again revives it.
      new ArchiveStore(1);
      assertEquals(2, store.size());
      assertEquals("new", store.loadRecord(0).text);
      store.deleteRecord(0);
      assertEquals(1, store.size());
      assertEquals("old", store.loadRecord(0).text);
      // After close and reopen the size is 2: "old" plus this record.
      ArchiveStore.writeRecord(new StoredItem("another"), 1);
      store.close();

      store = new ArchiveStore(1);
      assertEquals(2, store.size());
      store.deleteAll();
      assertEquals(0, store.size());
      store.close();
      // A freshly opened store still has 0 records, so deleteAll reached the stored data, not just
      // this handle.
      assertEquals(0, new ArchiveStore(1).size());
   }
}
