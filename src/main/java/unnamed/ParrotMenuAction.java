/*
 * Walks a small flow over AvatarSettings.parrotNick and parrotEnabled. Step 0 shows the on/off
 * menu, step 1 opens a text prompt whose OK command is step 2, step 2 stores the typed nick and
 * sets the flag, and step 3 clears the flag.
 */
package unnamed;

import java.util.Vector;

import main.GameCore;

final class ParrotMenuAction implements Action {

    private int step;

    public ParrotMenuAction(int i) {
        step = i;
    }

    public final void apply() {
        Vector vector;
        switch (step) {
            case 0:
                vector = new Vector();
                vector.addElement(new MenuItem(ParrotText.parrotLabels[1], new ParrotMenuAction(1)));
                vector.addElement(new MenuItem(ParrotText.parrotLabels[2], new ParrotMenuAction(3)));
                vector.addElement(GameCore.closeItem);
                GameCore.showMenu(ParrotText.parrotLabels[0], vector);
                return;

            case 1:
                // Prefills the field with the stored nick when there is one. The OK command is
                // assigned after the prompt opens, so confirming runs step 2.
                GameCore.inputDialog.openTextPrompt(ParrotText.parrotLabels[3], 52, 0);
                if (AvatarSettings.parrotNick != null) {
                    GameCore.inputDialog.textField.setText(AvatarSettings.parrotNick);
                }
                GameCore.inputDialog.okCommand = new MenuItem(ParrotText.confirmLabels[0], new ParrotMenuAction(2));
                return;

            case 2:
                // Any text is accepted, including an empty string, and the flag is set regardless.
                AvatarSettings.parrotNick = GameCore.inputDialog.textField.text;
                
                AvatarSettings.parrotEnabled = true;
                GameCore.showNotice(ParrotText.parrotLabels[4]);
                return;

            case 3:
                AvatarSettings.parrotEnabled = false;
                GameCore.showNotice(ParrotText.parrotLabels[5]);
                return;

            default:
                return;
        }
    }
}
