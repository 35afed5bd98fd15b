/*
 * A row that holds a name to paint and two ints for its owner; paint draws only the name, anchored
 * at its top left corner.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * A row that shows its name. value is the caller's index of the row; -1 for extra means none.
 */
public final class ListEntry extends ListItem {
   public String name;
   public int value;
   public int extra;

   public ListEntry(String name, int value, int extra) {
      this.name = name;
      this.value = value;
      this.extra = extra;
   }

   public final void paint(Graphics g, int x, int y) {
      g.drawString(this.name, x, y, Graphics.TOP | Graphics.LEFT);
   }
}
