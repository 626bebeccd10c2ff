package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * One monster of MonsterTable.
 */
public final class MonsterInfo
{
	public short id;
	/**
	 * The entry's position in MonsterTable.entries, set when that class loads.
	 */
	public int tableIndex;
	public short height;
	public short spriteOffset;
	public String name;

	/**
	 * The ints are narrowed to short.
	 */
	public MonsterInfo(int id, int height, int spriteOffset, String name)
	{
		this.id = (short) id;
		this.height = (short) height;
		this.spriteOffset = (short) spriteOffset;
		this.name = name;
	}

	public final void draw(Graphics g, int x, int y, int anchor)
	{
		MonsterTable.draw(g, this.id, x, y, anchor);
	}
}
