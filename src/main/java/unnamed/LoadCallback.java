package unnamed;

import main.GameCore;

/**
 * The confirm command of a loaded map slot: sends the choice (message type 30).
 */
final class LoadCallback implements Action
{
	private final MapLoadAction owner;
	private final int slot;
	private final String name;

	LoadCallback(MapLoadAction owner, int slot, String name)
	{
		this.owner = owner;
		this.slot = slot;
		this.name = name;
	}

	public final void apply()
	{
		// Slot byte, then the name in UTF.
		new Message(30).putByte(this.slot).putUTF(this.name).send();
		// Clearing busy lets up and down move the cursor again.
		MapScreen.busy = false;
		// Action 1 closes the screen and returns to the game.
		this.owner.screen.handleAction(1, -1);
	}
}
