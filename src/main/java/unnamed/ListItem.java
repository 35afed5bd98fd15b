package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * One row of a BaseScreen.
 */
public abstract class ListItem {
   // Draws the row's content with its top left corner at x, y in the current colour
   public abstract void paint(Graphics g, int x, int y);
}
