/*
 * Keeps the store and list that were open when Delete all was pressed; onConfirm empties both and
 * resets selected so painting starts at row 0.
 */
package unnamed;

/**
 * Confirmation of Delete all on a store's list: deletes every item of the store and empties the
 * list.
 */
public final class DeleteAllListener {
   private ArchiveStore store;
   private ItemListScreen list;

   public DeleteAllListener(ArchiveStore store, ItemListScreen list) {
      this.store = store;
      this.list = list;
   }

   public final void onConfirm() {
      this.store.deleteAll();
      this.list.items.removeAllElements();
      this.list.selected = 0;
      this.list.repaint();
   }
}
