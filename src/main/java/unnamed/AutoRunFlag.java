package unnamed;

/**
 * Set by the Auto loop while it is joining a table, cleared when it plays at one.
 */
public final class AutoRunFlag
{
	/**
	 * Cleared again once play starts at a table.
	 */
	public static boolean running;
}
