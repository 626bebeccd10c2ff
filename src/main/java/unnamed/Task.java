package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * Something the game screen steps and paints every frame.
 */
public abstract class Task
{
	/**
	 * Advances one frame; paint draws the current state.
	 */
	public abstract void step();

	public abstract void paint(Graphics graphics);
}
