package unnamed;

import java.util.Vector;

import main.GameCore;

/**
 * A confirm menu: its first item sends the action (message type 31), the second closes.
 */
final class MenuRequest extends Vector implements Action
{
	private final int mode;
	private final int actionId;
	private final int param;

	MenuRequest(int mode, int actionId, int param)
	{
		this.mode = mode;
		this.actionId = actionId;
		this.param = param;
		addElement(new MenuItem(Strings.confirmText, this));
		addElement(GameCore.closeItem);
	}

	/**
	 * Sends mode, action id and param as three ints, in that order.
	 */
	public final void apply()
	{
		new Message(31).putInt(this.mode).putInt(this.actionId).putInt(this.param).send();
	}
}
