/*
 * Shows a menu titled autoLabels[1] with one ParrotTaskB toggle, Bật when its loop is stopped and
 * Tắt when it runs, then the shared close item.
 */
package unnamed;

import java.util.Vector;

import main.GameCore;

final class ParrotMenuB implements Action {
    
    public final void apply() {
        Vector vector = new Vector();
        if (!ParrotTaskB.running) {
            vector.addElement(new MenuItem("Bật", new ParrotTaskB(true)));
        }
        else {
            vector.addElement(new MenuItem("Tắt", new ParrotTaskB(false)));
        }
        vector.addElement(GameCore.closeItem);
        GameCore.showMenu(ParrotText.autoLabels[1], vector);
    }
}
