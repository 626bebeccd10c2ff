/*
 * Builds a two-entry menu whose first label reads Tắt or Bật depending on AutoBot2.autoEnabled,
 * then hands it to MenuManager.
 */
package unnamed;

import java.util.Vector;

public final class AutoMenu implements Action {
    public static boolean autoOn;

    public final void apply() {
        Vector vector = new Vector();
        vector.addElement(new MenuItem((AutoBot2.autoEnabled ? "Tắt" : "Bật") + " Auto", new ActionHandler(57)));
        vector.addElement(new MenuItem("Cài đặt", new ActionHandler(58)));
        MenuManager.getInstance().show(vector, 1);
    }
}
