/*
 * Holds one AppManager, created lazily under the class lock, so every caller reaches the same
 * instance.
 */
package unnamed;

/**
 * The program's single shared state.
 */
public final class AppState {
   private static AppState instance;
   public AppManager manager = new AppManager();

   public static synchronized AppState getInstance() {
      if(instance == null) {
         instance = new AppState();
      }

      return instance;
   }
}
