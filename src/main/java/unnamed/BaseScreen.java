/*
 * Subclasses supply rows through getItem and getItemCount, and paint draws the title bar, then
 * rows from a scrolled start. Key presses change selected and repaint. AppManager compares the
 * screen with its menu to decide what back and select mean.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * Canvas that paints a title bar and a list of rows, one of them selected. UP and DOWN move the
 * selection and FIRE selects; what back and select do is the AppManager's.
 */
public abstract class BaseScreen extends Canvas {
   /**
    * This must be set before the first paint, which uses it without a check.
    */
   public TitleBar titleBar;
   // Index of the selected row
   public int selected;

   public abstract ListItem getItem(int index);

   public abstract int getItemCount();

   public void back() {
      AppState.getInstance().manager.back(this);
   }

   public void select() {
      AppState.getInstance().manager.select(this);
   }

   protected void paint(Graphics g) {
      int width = this.getWidth();
      g.setColor(0xFFFFFF);
      g.fillRect(0, 0, width, this.getHeight());
      int y = this.titleBar.paint(g, width);
      // Rows are the font height plus 2; e.g. a 300-pixel canvas, a 20-pixel bar and 18-pixel rows
      // fit 15 rows, so selecting row 20 starts at row 6 and leaves it last.
      int rowHeight = Font.getDefaultFont().getHeight() + 2;
      // Rows scroll so that the selected one stays on screen.
      int first = Math.max(0, this.selected - (this.getHeight() - y) / rowHeight + 1);

      // Rows below the canvas are still drawn and fall off the edge.
      for(int i = first; i < this.getItemCount(); ++i) {
         g.setColor(i == this.selected?0x3366CC:0xFFFFFF);
         g.fillRect(0, y, width, rowHeight);
         g.setColor(i == this.selected?0xFFFFFF:0);
         this.getItem(i).paint(g, 2, y + 1);
         y += rowHeight;
      }

   }

   protected void keyPressed(int keyCode) {
      int action = this.getGameAction(keyCode);
      // The bounds keep selected between 0 and count minus 1; on an empty list it stays 0.
      if(action == UP && this.selected > 0) {
         --this.selected;
      } else if(action == DOWN && this.selected < this.getItemCount() - 1) {
         ++this.selected;
      } else if(action == FIRE) {
         this.select();
      }

      // The canvas repaints after any key, even one that changed nothing.
      this.repaint();
   }
}
