package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Drawing helpers.
 */
public final class Draw
{
	/**
	 * Leaves the colour of g set to color for whatever is drawn next.
	 */
	public static void fill(int x, int y, int width, int height, int color, Graphics g)
	{
		g.setColor(color);
		g.fillRect(x, y, width, height);
	}

	/**
	 * A fully transparent image: the placeholder for art the game does not ship.
	 */
	public static Image blank(int width, int height)
	{
		// A new int array is all zero, so every pixel has alpha 0. A width or height of zero or
		// less makes createRGBImage throw.
		return Image.createRGBImage(new int[width * height], width, height, true);
	}
}
