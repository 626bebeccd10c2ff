package unnamed;

import java.util.Vector;

import main.GameCore;

/**
 * The quest list, opened on a tab of the inventory.
 */
public final class QuestPanel
{
	private static QuestPanel instance;

	public static QuestPanel getInstance()
	{
		if(instance == null)
		{
			instance = new QuestPanel();
		}
		return instance;
	}

	/** Shows the quest list, the current quest marked; tab is the inventory tab it is opened on. */
	public final void open(int tab)
	{
		Vector items = new Vector();
		for(int i = 0; i < Quests.list.size(); i++)
		{
			String name = ((Quest) Quests.list.elementAt(i)).name;
			// Inventory.questIndex counts from 1, so item i is the current one when i + 1 equals
			// it; 0 marks none.
			items.addElement(new MenuItem(i + 1 == Inventory.questIndex ? "> " + name : name, MenuManager.getInstance()));
		}
		items.addElement(GameCore.closeItem);
		// Each quest item's action is the menu itself, so choosing one only closes it.
		GameCore.showMenu("Nhiệm vụ", items);
	}

	public final void close()
	{
		MenuManager.getInstance().close();
	}
}
