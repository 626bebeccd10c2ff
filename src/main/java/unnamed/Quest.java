package unnamed;

/**
 * A quest and the items it asks for.
 */
public final class Quest
{
	/**
	 * Kept in Quests.list in the order the server sends.
	 */
	public String name;
	public short[] itemIds;
	public short[] itemCounts;
}
