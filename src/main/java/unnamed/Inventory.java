package unnamed;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.Vector;

/**
 * The player's items (list 0) and rare items (list 1), and the quest state, from the server.
 */
public final class Inventory
{
	private static Inventory instance;
	public static Vector items = new Vector();
	public static Vector rareItems = new Vector();
	/** The current quest, from 1; 0 for none. */
	public static short questIndex;
	/** Time left before the current quest can be handed in. */
	public static int questWait;

	public static Inventory getInstance()
	{
		if(instance == null)
		{
			instance = new Inventory();
		}
		return instance;
	}

	/** Asks the server for the item lists (message type 32). */
	public final void load()
	{
		new Message(32).send();
	}

	public final void openTab(int tab)
	{
		QuestPanel.getInstance().open(tab);
	}

	public static GameItem findItem(int id)
	{
		return GameItem.findById(items, id);
	}

	public static GameItem findRareItem(int id)
	{
		return GameItem.findById(rareItems, id);
	}

	/** The item list message: list type, state of the slot, then each item (id, count, kind, name). */
	public static void readItems(DataInputStream in) throws IOException
	{
		// The type read first decides which list is replaced; the other list is kept.
		ItemMenu.type = in.readByte();
		// This byte must be read before the items.
		ItemMenu.getInstance().slot.state = in.readByte();
		Vector list = ItemMenu.type == 1 ? rareItems : items;
		list.removeAllElements();
		// Items run to the end of the message.
		while(in.available() > 0)
		{
			GameItem item = new GameItem();
			item.id = in.readShort();
			item.count = in.readShort();
			item.kind = in.readByte();
			item.name = in.readUTF();
			list.addElement(item);
		}
	}

	/** The quest message: questIndex, questWait, then each quest (name, items: id, count). */
	public static void readQuests(DataInputStream in) throws IOException
	{
		questIndex = in.readShort();
		questWait = in.readInt();
		// The quest list is replaced whole.
		Quests.list.removeAllElements();
		while(in.available() > 0)
		{
			Quest quest = new Quest();
			quest.name = in.readUTF();
			// The item count is one signed byte.
			int count = in.readByte();
			quest.itemIds = new short[count];
			quest.itemCounts = new short[count];
			for(int i = 0; i < count; i++)
			{
				quest.itemIds[i] = in.readShort();
				quest.itemCounts[i] = in.readShort();
			}
			Quests.list.addElement(quest);
		}
	}
}
