/*
 * Runs the program's screens and the sending of an ad. start builds the menu and the editor.
 * BaseScreen calls back and select, and the host calls commandAction for the editor's and the
 * store lists' soft keys. openStore sets store and list together, and showMenu closes and clears
 * store. Send starts run on a new thread. run and onTimeout meet under this object's lock through
 * the connection field, so whichever takes it first decides the outcome and the other backs off.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.TextBox;
import javax.microedition.lcdui.TextField;
import javax.microedition.midlet.MIDlet;

/**
 * Builds the screens and runs the program's flows: the menu, the editor, the lists of the two
 * stores and the sending of an ad, which runs on its own thread.
 */
public final class AppManager implements CommandListener, Runnable {
   public MIDlet midlet;
   public Display display;
   public ItemListScreen menu;
   public TextBox editor;
   // The store whose list is open; null while none is
   public ArchiveStore store;
   /**
    * The open store's list; it is replaced by each openStore and is left in place when the menu is
    * shown.
    */
   public ItemListScreen list;
   /**
    * The alert of the latest send; run copies it once at its start and closes that one.
    */
   public ProgressAlert progress;
   // The send waiting for its answer; null once answered or timed out
   private HttpConnection connection;
   /**
    * commandAction matches these by identity; the numbers are priorities, lower first, and the
    * BACK type lets the host put Back on its back key.
    */
   public Command sendCommand = new Command(Texts.sendLabel, Command.SCREEN, 1);
   public Command saveCommand = new Command(Texts.saveLabel, Command.SCREEN, 2);
   public Command backCommand = new Command(Texts.backLabel, Command.BACK, 99);
   public Command deleteCommand = new Command(Texts.deleteLabel, Command.SCREEN, 2);
   public Command deleteAllCommand = new Command(Texts.deleteAllLabel, Command.SCREEN, 3);

   /**
    * This must run first, because it sets midlet and display, which every other method uses; the
    * editor holds at most 1000 characters of any kind.
    */
   public final void start(MIDlet midlet) {
      this.midlet = midlet;
      this.display = Display.getDisplay(midlet);
      this.menu = new ItemListScreen(Texts.menuTitle);
      // select tells these rows apart only by their position, so this order matters.
      this.menu.addNamedEntryDefault(Texts.newLabel, 0);
      this.menu.addNamedEntryDefault(Texts.templatesLabel, 1);
      this.menu.addNamedEntryDefault(Texts.archiveLabel, 2);
      this.editor = new TextBox(Texts.newLabel, "", 1000, TextField.ANY);
      this.editor.addCommand(this.sendCommand);
      this.editor.addCommand(this.saveCommand);
      this.editor.addCommand(this.backCommand);
      this.editor.setCommandListener(this);
      this.display.setCurrent(this.menu);
   }

   // Back on the menu leaves the program; on a store's list it returns to the menu
   public final void back(BaseScreen screen) {
      if(screen == this.menu) {
         this.midlet.notifyDestroyed();
      } else {
         this.showMenu();
      }
   }

   public final void select(BaseScreen screen) {
      if(screen == this.menu) {
         // Row 0 is New; rows 1 and 2 open the stores of type 2 (templates) and 1 (archive).
         if(screen.selected == 0) {
            this.openEditor("");
         } else {
            this.openStore(screen.selected == 1?2:1);
         }
      } else {
         // openStore adds record i as row i, so the selected row is the record index; a null
         // record leaves the list showing.
         StoredItem item = this.store.loadRecord(screen.selected);
         if(item != null) {
            this.openEditor(item.text);
         }
      }

   }

   /**
    * The store-list branches expect openStore to have set list and store.
    */
   public final void commandAction(Command command, Displayable displayable) {
      if(command == this.sendCommand) {
         // progress is set before the thread starts, so run reads this send's alert.
         this.progress = new ProgressAlert(Texts.sendingLabel, this.editor.getString(), this.display);
         (new Thread(this)).start();
      } else if(command == this.saveCommand) {
         // Save writes to the templates store, type 2, then leaves the editor.
         ArchiveStore.writeRecord(new StoredItem(this.editor.getString()), 2);
         this.showMenu();
      } else if(command == this.deleteCommand) {
         int index = this.list.selected;
         // This guards an empty list, where selected is 0 but there is no row.
         if(index < this.list.getItemCount()) {
            // Record and row are removed at the same index, so the row count stays equal to the
            // store's size, as ScreenTest checks.
            this.store.deleteRecord(index);
            this.list.items.removeElementAt(index);
            // When the last row is removed the selection moves up; e.g. 3 rows with row 2 selected
            // leave count 2, equal to index, so selected becomes 1.
            if(index > 0 && index == this.list.getItemCount()) {
               --this.list.selected;
            }

            this.list.repaint();
         }
      } else if(command == this.deleteAllCommand) {
         // This only asks; DeleteAllListener deletes once the user confirms.
         new MessageForm(this.display, Texts.deleteAllLabel, Texts.deleteAllText, new DeleteAllListener(this.store, this.list));
      } else if(displayable == this.editor) {
         this.showMenu();
      } else {
         // Back and Select of a store's list
         this.list.commandAction(command, displayable);
      }

   }

   // Sends the editor's text, compressed and with its MD5, and shows the answer in the editor's title
   public final void run() {
      // The text is kept so that the archived copy matches what was posted.
      String text = this.editor.getString();
      ProgressAlert progress = this.progress;
      HttpConnection connection = null;
      // code stays 0 when anything throws, so only a real 200 answer archives.
      int code = 0;
      String result;
      try {
         ByteArrayOutputStream bytes = new ByteArrayOutputStream();
         // Level 9 is the strongest compression, and the output carries the zlib header and
         // trailer, as CompressionTest checks.
         ZOutputStream zip = new ZOutputStream(bytes, 9);
         // UTF-8 keeps characters such as the euro sign that SendTest sends.
         zip.write(text.getBytes("UTF-8"));
         zip.close();
         byte[] body = bytes.toByteArray();
         // The MD5 covers the compressed body, the exact bytes posted, and goes into Content-MD5
         // as getEncoded's Base64 text.
         Md5Digest md5 = new Md5Digest();
         md5.writeBytes(body);
         md5.finish();
         // SendTest reads the port from this same Server-URL property to listen there.
         connection = (HttpConnection)Connector.open(this.midlet.getAppProperty("Server-URL"));
         // The connection is published only now, so onTimeout has something to close while the
         // request waits.
         this.connection = connection;
         connection.setRequestMethod(HttpConnection.POST);
         connection.setRequestProperty("Content-MD5", md5.getEncoded());
         OutputStream out = connection.openOutputStream();
         out.write(body);
         out.close();
         // This blocks until the server answers; a server that never answers leaves it waiting
         // past the countdown.
         code = connection.getResponseCode();
         // For example, a 404 answer gives the title "Error 404".
         result = code == 200?Texts.sentLabel:Texts.errorLabel + code;
      } catch (Exception e) {
         result = e.toString();
      }

      // If onTimeout cleared the field first, it no longer equals the local and the answer is
      // dropped; the return skips close because onTimeout already closed this connection. When
      // Connector.open throws with no other send pending, both are null, so the exception text is
      // still shown.
      synchronized(this) {
         // After onTimeout the answer is dropped, so nothing is archived.
         if(this.connection != connection) {
            return;
         }

         // Clearing the field leaves onTimeout nothing to close.
         this.connection = null;
         // Only a 200 answer stores the text, and it goes into the archive, type 1.
         if(code == 200) {
            ArchiveStore.writeRecord(new StoredItem(text), 1);
         }

         this.editor.setTitle(result);
         // The answer closes the alert, unless the user has stopped it already
         if(progress.running) {
            progress.commandAction(null, progress.alert);
         }
      }

      // This closes outside the lock; a null connection, as when opening failed, is skipped.
      close(connection);
   }

   // Called by ProgressAlert when its countdown is full
   public final void onTimeout() {
      // The connection is taken and cleared under the lock so that run's check sees it gone, then
      // closed outside the lock; the title is set even when no send is pending.
      HttpConnection connection;
      synchronized(this) {
         connection = this.connection;
         this.connection = null;
         this.editor.setTitle(Texts.timedOutLabel);
      }

      close(connection);
   }

   /**
    * An IOException on close is ignored, since the outcome is already decided.
    */
   private static void close(HttpConnection connection) {
      try {
         if(connection != null) {
            connection.close();
         }
      } catch (IOException e) {
      }

   }

   /**
    * The title is reset because an earlier send may have left its answer there.
    */
   private void openEditor(String text) {
      this.editor.setString(text);
      this.editor.setTitle(Texts.newLabel);
      this.display.setCurrent(this.editor);
   }

   private void openStore(int type) {
      this.store = new ArchiveStore(type);
      // For example, type 1 with 12 kilobytes free gives the title "Archive 12 KB free".
      this.list = new ItemListScreen((type == 1?Texts.archiveLabel:Texts.templatesLabel) + ' ' + this.store.freeKilobytes() + Texts.freeLabel);

      for(int i = 0; i < this.store.size(); ++i) {
         this.list.addNamedEntryDefault(this.store.loadRecord(i).text, i);
      }

      // The list's own Back and Select also reach this listener and are passed back to the list by
      // commandAction's last branch.
      this.list.addCommand(this.deleteCommand);
      this.list.addCommand(this.deleteAllCommand);
      this.list.setCommandListener(this);
      this.display.setCurrent(this.list);
   }

   // Closes the open store, if any, and shows the menu
   private void showMenu() {
      // Closing here means store is null whenever the menu shows, which ScreenTest checks.
      if(this.store != null) {
         this.store.close();
         this.store = null;
      }

      this.display.setCurrent(this.menu);
   }
}
