/*
 * Plain static strings read by name. The tests press soft keys and compare titles through these
 * same fields, so changing a label changes what the tests look for.
 */
package unnamed;

/**
 * Labels and titles shown on the screens.
 */
public final class Texts {
   public static String backLabel = "Back";
   public static String selectLabel = "Select";
   public static String okLabel = "OK";
   public static String cancelLabel = "Cancel";
   public static String stopLabel = "Stop";
   public static String menuTitle = "Ads";
   public static String newLabel = "New";
   public static String templatesLabel = "Templates";
   public static String archiveLabel = "Archive";
   public static String sendLabel = "Send";
   public static String saveLabel = "Save";
   public static String deleteLabel = "Delete";
   public static String deleteAllLabel = "Delete all";
   public static String deleteAllText = "Delete every item of this list?";
   // Follows the free space in a store list's title
   public static String freeLabel = " KB free";
   /**
    * AppManager sets these three as the editor's title once a send ends.
    */
   public static String sendingLabel = "Sending";
   public static String sentLabel = "Sent";
   public static String timedOutLabel = "Timed out";
   // Precedes a server answer other than 200
   public static String errorLabel = "Error ";
}
