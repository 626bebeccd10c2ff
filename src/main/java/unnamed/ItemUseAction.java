/*
 * Applies an item choice to the focused entity, doing nothing when nothing has focus. If the
 * source slot is in state 4, it first opens, shows and timestamps the item dialog. It then sends
 * the menu type, the entity's kind and the item id.
 */
package unnamed;

import main.GameCore;

final class ItemUseAction implements Action
{
	private ItemMenu owner;
	private final Slot source;
	private final GameItem target;

	ItemUseAction(ItemMenu owner, Slot source, GameItem target)
	{
		this.owner = owner;
		this.source = source;
		this.target = target;
	}

	public final void apply()
	{
		if(GameState.focus != null)
		{
			if(this.source.state == 4)
			{
				ItemMenu.showItem(this.owner, (byte) 4, this.target.id);
				this.owner.dialog = (ItemDialog) GameState.focus;
				this.owner.dialog.visible = true;
				this.owner.dialog.timestamp = GameCore.nowMillis();
			}

			Network.getInstance().sendItem(ItemMenu.type, ((Entity) GameState.focus).kind, this.target.id);
		}
	}
}
