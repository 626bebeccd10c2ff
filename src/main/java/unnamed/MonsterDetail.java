package unnamed;

import java.util.Vector;

import main.GameCore;

/**
 * The lines of the monster details menu.
 */
final class MonsterDetail extends Vector
{
	/**
	 * The level is looked up as a monster id; when none has it, only the level and close lines
	 * show.
	 */
	MonsterDetail(short level)
	{
		MonsterInfo info = MonsterTable.find(level);
		if(info != null)
		{
			addElement(new MenuItem(info.name, MenuManager.getInstance()));
			addElement(new MenuItem("Chiều cao: " + info.height, MenuManager.getInstance()));
		}
		addElement(new MenuItem("Cấp: " + level, MenuManager.getInstance()));
		addElement(GameCore.closeItem);
	}
}
