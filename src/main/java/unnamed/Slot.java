package unnamed;

/**
 * The slot the item list was opened for; in state 4 an item is shown before it is used.
 */
public final class Slot
{
	/**
	 * A single byte; only state 4 adds the showing step.
	 */
	public byte state;
}
