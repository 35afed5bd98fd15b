/*
 * Drives the real screens through Host as a user would. setUp empties both stores and resets the
 * menu selection, because all tests share one running program. The tests cover moving through the
 * menu and a store list and opening a record in the editor. They also cover deleting one row, then
 * all rows with cancel and confirm, and stopping a ProgressAlert before its countdown ends.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;

import org.junit.Before;
import org.junit.Test;

public class ScreenTest {
   private AppManager m;

   @Before
   public void setUp() throws Exception {
      this.m = Host.start();
      Host.clearStores();
      Host.waitFor(this.m.menu);
      // The menu object is reused, so its selection carries over from the last test.
      this.m.menu.selected = 0;
   }

   private static String name(ItemListScreen list, int index) {
      return ((ListEntry)list.getItem(index)).name;
   }

   @Test
   public void menuOpensAStoreWhoseRowsSelectAndGoBack() throws Exception {
      // start adds the rows in this order.
      assertEquals("New Templates Archive", name(this.m.menu, 0) + " " + name(this.m.menu, 1) + " " + name(this.m.menu, 2));
      // The records go in before the list opens, because openStore reads the store once to build
      // the rows.
      ArchiveStore.writeRecord(new StoredItem("first"), 2);
      ArchiveStore.writeRecord(new StoredItem("second"), 2);
      Host.key(Canvas.DOWN);
      // The emulator handles keys, so the test waits for the effect instead of reading it at once.
      Host.await(() -> this.m.menu.selected == 1);
      Host.press(Texts.selectLabel);
      Host.waitFor(this.m.list);
      // The title is the store label, a space, then the free kilobytes.
      assertTrue(this.m.list.titleBar.title.startsWith("Templates "));
      assertEquals(2, this.m.list.getItemCount());

      // Two DOWN presses on two rows stop at row 1, the last.
      Host.key(Canvas.DOWN);
      Host.key(Canvas.DOWN);
      Host.await(() -> this.m.list.selected == 1);
      Host.key(Canvas.UP);
      Host.await(() -> this.m.list.selected == 0);
      Host.key(Canvas.FIRE);
      Host.waitFor(this.m.editor);
      // FIRE on row 0 opens the editor with that record's text.
      assertEquals(name(this.m.list, 0), this.m.editor.getString());
      Host.press(Texts.backLabel);
      Host.waitFor(this.m.menu);
      // Back from the editor closes the store.
      assertEquals(null, this.m.store);

      // The menu still has row 1 selected, so Select reopens the templates list.
      Host.press(Texts.selectLabel);
      Host.waitFor(this.m.list);
      Host.press(Texts.backLabel);
      Host.waitFor(this.m.menu);
   }

   @Test
   public void deleteAllAsksAndCancelKeepsTheList() throws Exception {
      ArchiveStore.writeRecord(new StoredItem("one"), 1);
      ArchiveStore.writeRecord(new StoredItem("two"), 1);
      ArchiveStore.writeRecord(new StoredItem("three"), 1);
      // Row 2 opens the archive, store type 1.
      this.m.menu.selected = 2;
      Host.press(Texts.selectLabel);
      Host.waitFor(this.m.list);
      // A new list has selected 0, so Delete removes the first row and rows 1 and 2 move up.
      String kept = name(this.m.list, 1) + name(this.m.list, 2);
      Host.press(Texts.deleteLabel);
      assertEquals(2, this.m.list.getItemCount());
      assertEquals(kept, name(this.m.list, 0) + name(this.m.list, 1));
      // A separate ArchiveStore of type 1 sees the deletion, so it reached the store.
      assertEquals(2, new ArchiveStore(1).size());

      Host.press(Texts.deleteAllLabel);
      Host.await(() -> this.m.display.getCurrent() instanceof MessageForm);
      // Cancel returns to the list without deleting.
      Host.press(Texts.cancelLabel);
      Host.waitFor(this.m.list);
      assertEquals(2, this.m.list.getItemCount());
      assertEquals(2, new ArchiveStore(1).size());

      Host.press(Texts.deleteAllLabel);
      Host.await(() -> this.m.display.getCurrent() instanceof MessageForm);
      // OK runs DeleteAllListener, which empties both the list and the store.
      Host.press(Texts.okLabel);
      Host.waitFor(this.m.list);
      assertEquals(0, this.m.list.getItemCount());
      assertEquals(0, new ArchiveStore(1).size());
      Host.press(Texts.backLabel);
      Host.waitFor(this.m.menu);
   }

   @Test
   public void stopOnAProgressAlertReturnsWithoutTimingOut() throws Exception {
      Host.press(Texts.selectLabel);
      Host.waitFor(this.m.editor);
      // The alert is built directly, without a send, so only its countdown and Stop are tested.
      ProgressAlert progress = new ProgressAlert(Texts.sendingLabel, "text", this.m.display);
      Host.waitFor(progress.alert);
      Host.press(Texts.stopLabel);
      Host.waitFor(this.m.editor);
      // The countdown thread ends within a second and must not call onTimeout.
      Thread.sleep(1500L);
      // The title is still New, so onTimeout, which would set Timed out, never ran.
      assertEquals(Texts.newLabel, this.m.editor.getTitle());
      assertEquals(this.m.editor, this.m.display.getCurrent());
      Host.press(Texts.backLabel);
      Host.waitFor(this.m.menu);
   }
}
