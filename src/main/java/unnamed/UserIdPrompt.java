/*
 * Two-step action. Code 0 opens an input prompt whose confirm action is a new instance with code
 * 1. That instance parses the text as an int, passes it to ActionSender.request with -1, and then
 * sets the player's position to 24, 24.
 */
package unnamed;

import main.GameMidlet;

final class UserIdPrompt implements Action {
    
    private int action;
    /**
     * Held by the instance that handles step 1 and assigned only after a successful parse.
     */
    private int targetId;

    public UserIdPrompt(int i) {
        action = i;
    }

    public final void apply() {
        switch (action) {
            case 0:
                main.GameCore.inputDialog.openPrompt("Nhập ID (Xem hướng dẫn)", new UserIdPrompt(1), 0);
                break;
            case 1:
                // Empty or non-numeric input leaves everything unchanged.
                if (main.GameCore.inputDialog.textField.text.equals("")) {
                    return;
                }

                try {
                    targetId = Integer.parseInt(main.GameCore.inputDialog.textField.text);
                } catch (NumberFormatException e) {
                    return;
                }
                // The position is changed only after the request call returns normally.
                ActionSender.getInstance().request(targetId, -1);
                GameMidlet.player.posX = 24;
                GameMidlet.player.posY = 24;
        }
    }
}
