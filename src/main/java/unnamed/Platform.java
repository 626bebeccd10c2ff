package unnamed;

import javax.microedition.lcdui.Graphics;

import main.GameCore;

/**
 * The soft-key bar on a device with a pointer: a tap on its left, middle or right third runs
 * that command.
 */
public final class Platform
{
	public static boolean touchEnabled;

	public static void drawMenu(Graphics g, MenuItem left, MenuItem right, MenuItem view)
	{
		// Chrome takes left, middle, right, so view goes in the middle.
		Chrome.getInstance().drawSoftKeys(g, left, view, right);
	}

	public final void handle(MenuItem left, MenuItem right, MenuItem view)
	{
		// Acts only on a pointer release inside the footer strip at the bottom.
		if(!GameCore.released || !GameCore.isPointerInside(0, GameCore.height - Footer.height, GameCore.width, Footer.height))
		{
			return;
		}
		// Left third runs left, right third runs right, the rest runs view. E.g. width 240: x < 80
		// left, x > 160 right.
		MenuItem item = GameCore.pointerX < GameCore.width / 3 ? left : GameCore.pointerX > GameCore.width * 2 / 3 ? right : view;
		if(item != null)
		{
			item.activate();
		}
	}
}
