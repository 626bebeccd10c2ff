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
		MapScreen.prepare(this.screen);

		// A tileX of -1 leaves the player and camera where they are.
		if(MapScreen.tileX(this.screen) != -1)
		{
			MapScreen.setTileX(this.screen, MapScreen.tileX(this.screen));
			MapScreen.setTileY(this.screen, MapScreen.tileY(this.screen));
			// Tiles are 24 px; the camera takes scaled pixels.
			GameMidlet.player.posX = MapScreen.tileX(this.screen) * 24;
			GameMidlet.player.posY = MapScreen.tileY(this.screen) * 24;
			Camera.current().moveTo(GameMidlet.player.posX * GameCanvas.scale, GameMidlet.player.posY * GameCanvas.scale);
		}

		MapScreen.loaded = true;
		MapScreen.busy = true;
		MapScreen.loadSlot(this.screen, this.slot);
		// After loading, only a confirm command remains; the left command and view are cleared.
		this.screen.rightCommand = new MenuItem(Strings.confirmText, new LoadCallback(this, this.slot, this.name));
		this.screen.leftCommand = null;
		this.screen.view = null;
	}
}
