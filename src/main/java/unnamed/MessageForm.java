/*
 * A confirmation form that shows itself as soon as it is built and remembers the screen that was
 * current before it. Any command returns to that screen, and only OK then calls the listener's
 * onConfirm.
 */
package unnamed;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;

public final class MessageForm extends Form implements CommandListener {
   private Display display;
   private Displayable previous;
   private DeleteAllListener listener;
   public Command okCommand = new Command(Texts.okLabel, Command.OK, 1);
   public Command backCommand = new Command(Texts.cancelLabel, Command.BACK, 99);

   public MessageForm(Display display, String title, String message, DeleteAllListener listener) {
      super(title);
      this.addCommand(this.okCommand);
      this.addCommand(this.backCommand);
      this.setCommandListener(this);
      this.listener = listener;
      this.append("\n");
      this.append(message);
      this.display = display;
      // This is captured before setCurrent; afterwards the current screen would be this form.
      this.previous = display.getCurrent();
      display.setCurrent(this);
   }

   public final void commandAction(Command command, Displayable displayable) {
      // Restoring first lets the listener switch to another screen itself without that change
      // being replaced afterwards.
      this.restorePrevious();
      if(command == this.okCommand) {
         this.fireAccepted();
      }

   }

   private void fireAccepted() {
      // With a null listener, OK and Cancel both just close the form.
      if(this.listener != null) {
         this.listener.onConfirm();
      }

   }

   private void restorePrevious() {
      if(this.display != null) {
         this.display.setCurrent(this.previous);
      }

   }
}
