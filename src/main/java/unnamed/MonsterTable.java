package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * The monsters' data: id, height, sprite offset and name.
 */
public final class MonsterTable
{
	public static MonsterInfo[] entries = {
		new MonsterInfo(1, 24, 20, "Thỏ"),
		new MonsterInfo(2, 28, 24, "Mèo"),
		new MonsterInfo(3, 30, 26, "Chó"),
		new MonsterInfo(4, 36, 30, "Rùa"),
		new MonsterInfo(5, 40, 36, "Gà")
	};
	private static javax.microedition.lcdui.Image image;

	/**
	 * Gives each entry its index once, when the class loads.
	 */
	static
	{
		for(int i = 0; i < entries.length; i++)
		{
			entries[i].tableIndex = i;
		}
	}

	/** The monster of that id, or null. */
	public static MonsterInfo find(int id)
	{
		// Linear search; the first entry with the id wins.
		for(int i = 0; i < entries.length; i++)
		{
			if(entries[i].id == id)
			{
				return entries[i];
			}
		}
		return null;
	}

	public static MonsterInfo findEntry(int id)
	{
		return find(id);
	}

	public static void draw(Graphics g, int id, int x, int y, int anchor)
	{
		// Made once, on the first draw, and reused after.
		if(image == null)
		{
			image = Draw.blank(24, 40);
		}
		g.drawImage(image, x, y, anchor);
	}
}
