/*
 * start boots the emulator once and returns once the menu is current; later calls reuse the same
 * manager, so all tests share one program and one in-memory store. access reaches the emulator's
 * display so that press and key act as the host would. await polls every 50 ms and fails the test
 * if the condition still fails.
 */
package unnamed;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.Vector;
import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.device.ui.CommandUI;

/**
 * Starts the program once per test JVM in MicroEmulator's headless host (RMS in memory) and works
 * its screens as a user does: soft keys by their label, and game keys.
 */
final class Host {
   static AppManager manager;

   static synchronized AppManager start() throws Exception {
      if(manager == null) {
         // Headless mode must be set before the emulator starts.
         System.setProperty("java.awt.headless", "true");
         // app.jad supplies the application properties, among them the Server-URL that SendTest
         // reads.
         org.microemu.app.Headless.main(new String[]{"--rms", "memory", "--appclassloader", "system", "--propertiesjad", "app.jad", "unnamed.AppMIDlet"});
         manager = AppState.getInstance().manager;
         await(() -> manager.display.getCurrent() == manager.menu);
      }

      return manager;
   }

   static DisplayAccess access() {
      return MIDletBridge.getMIDletAccess(manager.midlet).getDisplayAccess();
   }

   // Waits up to 20 seconds for the condition
   static void await(BooleanSupplier condition) throws InterruptedException {
      // 400 tries of 50 ms make the 20 seconds.
      for(int i = 0; i < 400 && !condition.getAsBoolean(); ++i) {
         Thread.sleep(50L);
      }

      // A final check after the loop makes the last state the one that is reported.
      assertTrue(condition.getAsBoolean());
   }

   static void waitFor(Object screen) throws InterruptedException {
      await(() -> manager.display.getCurrent() == screen);
   }

   // Presses the current screen's command with this label
   static void press(String label) {
      // The commands are read from the emulator's current UI on each call, so they are those of
      // the screen shown now.
      Vector commands = access().getCurrentUI().getCommandsUI();
      for(int i = 0; i < commands.size(); ++i) {
         Command command = ((CommandUI)commands.elementAt(i)).getCommand();
         // The first command with a matching label wins.
         if(command.getLabel().equals(label)) {
            access().commandAction(command, access().getCurrent());
            return;
         }
      }

      fail("no command " + label);
   }

   static void key(int gameAction) {
      // The game action is turned into the current canvas's key code, so the screen shown must be
      // a Canvas.
      access().keyPressed(((Canvas)access().getCurrent()).getKeyCode(gameAction));
   }

   // Empties both stores
   static void clearStores() {
      // Types 1 and 2 are the archive and the templates.
      for(int type = 1; type <= 2; ++type) {
         ArchiveStore store = new ArchiveStore(type);
         store.deleteAll();
         store.close();
      }
   }
}
