/*
 * Loads a map slot into a MapScreen. After prepare(), it moves the player and camera to the
 * screen's tile if one is set and marks the map loaded and busy. It then leaves a single confirm
 * command whose callback carries this action, slot and name.
 */
package unnamed;

import main.GameMidlet;

final class MapLoadAction implements Action
{
	final MapScreen screen;
	private final int slot;
	private final String name;

	MapLoadAction(MapScreen screen, int slot, String name)
	{
		this.screen = screen;
		this.slot = slot;
		this.name = name;
	}

	public final void apply()
	{
		this.screen.prepare();

		if(this.screen.tileX != -1)
		{
			// Tiles are 24 units apart, e.g. tileX 3 gives posX 72; the camera takes that value
			// times the canvas scale.
			GameMidlet.player.posX = this.screen.tileX * 24;
			GameMidlet.player.posY = this.screen.tileY * 24;
			Camera.current().moveTo(GameMidlet.player.posX * GameCanvas.scale, GameMidlet.player.posY * GameCanvas.scale);
		}

		MapScreen.loaded = true;
		MapScreen.busy = true;
		this.screen.loadedSlot = this.slot;
		this.screen.rightCommand = new MenuItem(Strings.confirmText, new LoadCallback(this, this.slot, this.name));
		this.screen.leftCommand = null;
		this.screen.view = null;
	}
}
