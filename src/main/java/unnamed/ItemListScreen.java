/*
 * A list screen that keeps its entries in a Vector and offers Back and Select commands. It listens
 * to its own commands and routes them to back() and select() from BaseScreen.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;

public class ItemListScreen extends BaseScreen implements CommandListener {
   public Vector items;
   /**
    * A lower priority number ranks higher, so Select comes before Back.
    */
   public Command backCommand = new Command(Texts.backLabel, Command.BACK, 99);
   public Command okCommand = new Command(Texts.selectLabel, Command.OK, 1);

   public ItemListScreen(String title) {
      this.titleBar = new TitleBar(title);
      this.items = new Vector();
      this.addCommand(this.backCommand);
      this.addCommand(this.okCommand);
      this.setCommandListener(this);
   }

   public final ListItem getItem(int index) {
      // The cast throws ClassCastException if the stored element is not a ListItem.
      return (ListItem)this.items.elementAt(index);
   }

   public final int getItemCount() {
      return this.items.size();
   }

   public final void addEntry(ListEntry entry) {
      this.items.addElement(entry);
   }

   public final void addNamedEntry(String name, int value, int extra) {
      this.addEntry(new ListEntry(name, value, extra));
   }

   public final void addNamedEntryDefault(String name, int value) {
      // Works like addNamedEntry but passes -1 as the third value.
      this.addEntry(new ListEntry(name, value, -1));
   }

   public void commandAction(Command command, Displayable displayable) {
      // These are separate checks, but a command is only one of the two objects, so at most one
      // action runs.
      if(command == this.backCommand) {
         this.back();
      }

      if(command == this.okCommand) {
         this.select();
      }

   }
}
