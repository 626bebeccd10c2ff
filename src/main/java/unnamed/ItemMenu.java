package unnamed;

import java.util.Vector;

import main.GameCore;

/**
 * The item list of the game menu: choosing an item uses it on the entity in focus.
 */
public final class ItemMenu implements Action
{
	private static ItemMenu instance;
	/** The type of the last item list: 0 items, 1 rare items. */
	public static byte type;
	public Slot slot = new Slot();
	public ItemDialog dialog;

	public static ItemMenu getInstance()
	{
		if(instance == null)
		{
			instance = new ItemMenu();
		}
		return instance;
	}

	public final void apply()
	{
		// Lists whichever list the server sent last.
		Vector list = type == 1 ? Inventory.rareItems : Inventory.items;
		Vector items = new Vector();
		for(int i = 0; i < list.size(); i++)
		{
			GameItem item = (GameItem) list.elementAt(i);
			items.addElement(new MenuItem(item.name + " x" + item.count, new ItemUseAction(this, this.slot, item)));
		}
		items.addElement(GameCore.closeItem);
		GameCore.showMenu("Vật phẩm", items);
	}

	/** Shows the item over the entity in focus; the bubble becomes the focus. */
	public static void showItem(ItemMenu owner, byte kind, short itemId)
	{
		// Requires the focus to be an Entity.
		Entity target = (Entity) GameState.focus;
		ItemDialog dialog = new ItemDialog();
		dialog.kind = kind;
		dialog.itemId = itemId;
		dialog.x = target.x;
		dialog.y = target.y;
		GameState.entities.addElement(dialog);
		// The bubble takes the focus, so a further item is placed at its position.
		GameState.focus = dialog;
	}
}
