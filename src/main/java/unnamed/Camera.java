package unnamed;

import main.GameCore;

/**
 * The part of the map on screen.
 */
public final class Camera
{
	private static Camera camera = new Camera();
	public int x;
	public int y;

	public static Camera current()
	{
		return camera;
	}

	/** Centres the screen on the point (px, py). */
	public final void moveTo(int px, int py)
	{
		// The point ends up at the screen centre: px 500 on a screen 240 wide gives x 380.
		this.x = px - GameCore.width / 2;
		this.y = py - GameCore.height / 2;
	}
}
