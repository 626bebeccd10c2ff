package unnamed;

import javax.microedition.lcdui.Graphics;

import main.GameCore;

/**
 * The weather of the map, updated and drawn by the game screen. Once done is set it drains;
 * onFinish removes it.
 */
public abstract class Effect
{
	public boolean done;

	public abstract void update();

	public abstract void draw(Graphics graphics);

	/**
	 * Clears GameCore.effect only while it is still this one, so a newer effect installed
	 * meanwhile survives.
	 */
	public void onFinish()
	{
		if(GameCore.effect == this)
		{
			GameCore.effect = null;
		}
	}
}
