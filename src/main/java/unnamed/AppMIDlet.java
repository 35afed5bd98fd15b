/*
 * Entry point: startApp hands over to AppState's shared AppManager, which builds and shows the
 * menu.
 */
package unnamed;

import javax.microedition.midlet.MIDlet;

/**
 * The MIDlet the host starts.
 */
public final class AppMIDlet extends MIDlet {
   protected void startApp() {
      AppState.getInstance().manager.start(this);
   }

   protected void pauseApp() {
   }

   protected void destroyApp(boolean unconditional) {
   }
}
