package unnamed;

/**
 * One equipment slot, as the server's equipment message gives it.
 */
public final class ItemSlot
{
	public short id;
	public int level;
	public int timer;
}
