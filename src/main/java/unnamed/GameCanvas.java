package unnamed;

import javax.microedition.lcdui.Graphics;

import main.GameCore;

/**
 * A screen of the game: GameCore updates and paints the one on top every frame. Its soft keys
 * are leftCommand, view (the centre key) and rightCommand; MenuItems without an action reach it
 * through handleAction.
 */
public class GameCanvas extends Screen
{
	public static int baseSpeed = 4;
	public MenuItem leftCommand;
	public MenuItem rightCommand;
	public MenuItem view;
	public MenuItem okCommand;

	public void update()
	{
		// Only one soft key is taken per frame, in the order left, right, fire.
		MenuItem item = GameCore.keys[GameCore.KEY_LEFT_SOFT] ? this.leftCommand : GameCore.keys[GameCore.KEY_RIGHT_SOFT] ? this.rightCommand : GameCore.keys[GameCore.KEY_FIRE] ? this.view : null;
		if(item != null)
		{
			item.activate();
		}
		else
		{
			// Touch is only tried when no key was pressed.
			GameCore.touchMenu.handle(this.leftCommand, this.rightCommand, this.view);
		}
	}

	/** The soft-key bar, over whatever translation and clip the screen left. */
	public void paint(Graphics g)
	{
		// Undoes the current translation, whatever it was, so drawing starts from the screen
		// origin.
		g.translate(-g.getTranslateX(), -g.getTranslateY());
		g.setClip(0, 0, GameCore.width, GameCore.height);
		Chrome.getInstance().drawSoftKeys(g, this.leftCommand, this.view, this.rightCommand);
	}

	public void handleAction(int action, int arg)
	{
	}

	public final void handleCommand(int action)
	{
		// -1 stands for no argument.
		handleAction(action, -1);
	}

	/** A typed character while this screen is on top. */
	public void keyInput(int key)
	{
	}
}
