package unnamed;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Gauge;

/**
 * Alert with a gauge that counts up once a second. When the gauge fills, the default command fires
 * on the alert's behalf.
 */
public final class ProgressAlert extends AlertScreen implements Runnable {
   private Gauge gauge;
   public volatile boolean running;
   private Command dismissCommand = new Command(Texts.stopLabel, Command.BACK, 2);

   public ProgressAlert(String title, String text, Display display) {
      super(title, text, null, display, null);
      // The alert stays up until a command closes it.
      this.alert.setTimeout(Alert.FOREVER);
      // Non-interactive gauge with a maximum of 15, starting at 1. It fills after about 14
      // seconds.
      this.gauge = new Gauge(null, false, 15, 1);
      this.alert.setIndicator(this.gauge);
      this.alert.addCommand(this.dismissCommand);
      // Set before the thread starts, so a dismiss that comes first is not undone
      this.running = true;
      (new Thread(this)).start();
   }

   public final void commandAction(Command command, Displayable displayable) {
      // onTimeout runs only when the default command arrives while the timer is still running.
      // Clearing the flag first keeps a second call from repeating it.
      if(command == this.defaultCommand && this.running) {
         this.running = false;
         AppState.getInstance().manager.onTimeout();
      }

      this.running = false;
      this.display.setCurrent(this.previous);
   }

   // Advances the gauge once a second and fires the default command when it is full
   public final void run() {
      while(this.running) {
         try {
            Thread.sleep(1000L);
         } catch (Exception e) {
            // An interrupted sleep ends the countdown early, the same way a full gauge does.
            break;
         }

         int value = this.gauge.getValue() + 1;
         this.gauge.setValue(value);
         if(value >= 15) {
            break;
         }
      }

      // After a dismiss running is false: the alert is already closed and the user may have moved
      // on, so nothing more is done.
      if(this.running) {
         this.commandAction(this.defaultCommand, this.alert);
      }
   }
}
