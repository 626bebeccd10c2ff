package unnamed;

/**
 * One of the six slots of a board level; the slot of the first code has state 6.
 */
public final class SlotCell
{
	/**
	 * 6 marks the slot of the first code; a board level has six of these.
	 */
	public byte state;
}
