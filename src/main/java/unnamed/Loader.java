package unnamed;

import main.GameCore;

/**
 * Shows a loading text while something loads on the frame thread.
 */
public final class Loader
{
	public static String text;

	public static void begin(String message)
	{
		text = message;
		if(GameCore.canvas != null)
		{
			// serviceRepaints paints the text before the load blocks this thread.
			GameCore.canvas.repaint();
			GameCore.canvas.serviceRepaints();
		}
	}

	public static void end()
	{
		text = null;
	}
}
