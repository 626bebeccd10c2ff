package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * Something on the map besides the players: drawn at (x, y), in focus with the left key.
 */
public class Entity extends GameSprite
{
	public short x;
	public short y;
	public byte layer;
	public byte kind;
	public short spriteHeight;

	/**
	 * Draws nothing; subclasses such as ItemDialog draw themselves.
	 */
	public void render(Graphics g)
	{
	}
}
