/*
 * Shows a menu titled autoLabels[1] with one ParrotTaskA toggle, Bật when its loop is stopped and
 * Tắt when it runs, then the shared close item.
 */
package unnamed;

import java.util.Vector;

import main.GameCore;

final class ParrotMenuA implements Action {
  
    public final void apply() {
        Vector vector = new Vector();
        if (!ParrotTaskA.running) {
            vector.addElement(new MenuItem("Bật", new ParrotTaskA(true)));
        }
        else {
            vector.addElement(new MenuItem("Tắt", new ParrotTaskA(false)));
        }
        vector.addElement(GameCore.closeItem);
        GameCore.showMenu(ParrotText.autoLabels[1], vector);
    }
}
