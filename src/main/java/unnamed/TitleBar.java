/*
 * Draws a dark band with the title in white, 2 pixels in; its height, the font height plus 4, is
 * where BaseScreen starts the rows.
 */
package unnamed;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * The title drawn across the top of a BaseScreen.
 */
public final class TitleBar {
   public String title;

   public TitleBar(String title) {
      this.title = title;
   }

   // Paints the bar and returns its height
   public final int paint(Graphics g, int width) {
      int height = Font.getDefaultFont().getHeight() + 4;
      g.setColor(0x203060);
      g.fillRect(0, 0, width, height);
      g.setColor(0xFFFFFF);
      g.drawString(this.title, 2, 2, Graphics.TOP | Graphics.LEFT);
      return height;
   }
}
