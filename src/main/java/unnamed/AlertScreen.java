/*
 * Builds an Alert that reports its own commands here and shows it at once, remembering the screen
 * that was current; whichever command fires, that screen comes back.
 */
package unnamed;

import java.lang.reflect.Field;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Gauge;
import javax.microedition.lcdui.Image;

/**
 * Alert that shows itself as soon as it is built and returns the display to the screen that was
 * current before when one of its commands fires.
 */
public class AlertScreen implements CommandListener {
   public Alert alert;
   public Display display;
   public Displayable previous;
   // The command that fires when the alert ends by itself
   public Command defaultCommand = Alert.DISMISS_COMMAND;

   public AlertScreen(String title, String text, Image image, Display display, AlertType type) {
      // The anonymous subclass changes only setIndicator.
      this.alert = new Alert(title, text, image, type) {
         // MicroEmulator takes an indicator only when the Gauge's own size fields are -1
         // (unlocked), and nothing in it moves them from 0, so they are set here first.
         public void setIndicator(Gauge indicator) {
            try {
               // Pass 0 writes prefWidth and pass 1 writes prefHeight; setAccessible lets the
               // fields be written even when they are not public.
               for(int i = 0; i < 2; ++i) {
                  Field size = Gauge.class.getDeclaredField(i == 0?"prefWidth":"prefHeight");
                  size.setAccessible(true);
                  size.setInt(indicator, -1);
               }
            } catch (Exception e) {
               // A host without these fields takes the indicator as it is.
            }

            super.setIndicator(indicator);
         }
      };
      // With a listener set, the alert's end, including its own dismiss, is reported to
      // commandAction instead of handled by the alert.
      this.alert.setCommandListener(this);
      this.display = display;
      // This is read before setCurrent so that it names the screen under the alert, not the alert
      // itself.
      this.previous = display.getCurrent();
      display.setCurrent(this.alert);
   }

   public void commandAction(Command command, Displayable displayable) {
      // Every command goes back to the saved screen, with no check of which command fired.
      this.display.setCurrent(this.previous);
   }
}
