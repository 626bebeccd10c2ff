/*
 * Abstract base for drawable objects with a position, state and flags. update and paint are empty
 * hooks that subclasses override.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public abstract class GameSprite {

    public int posX;
    public int posY;
    public static int baseSpeed = GameCanvas.baseSpeed;
    public byte state = 0;
    public short flags = 0;
    /** 0 for a player (PlayerEntry). */
    public byte type = -1;

    public void update() {
    }

    public void paint(Graphics g) {
    }
}
