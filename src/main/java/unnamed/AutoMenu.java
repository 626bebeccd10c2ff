package unnamed;

import java.util.Vector;

public final class AutoMenu implements Action {
    public static boolean autoOn;

    public final void apply() {
        Vector vector;
        (vector = new Vector()).addElement(new MenuItem(String.valueOf(AutoBot2.autoEnabled ? "Tắt" : "Bật") + " Auto", new ActionHandler(57)));
        vector.addElement(new MenuItem("Cài đặt", new ActionHandler(58)));
        MenuManager.getInstance().show(vector, 1);
    }
}
