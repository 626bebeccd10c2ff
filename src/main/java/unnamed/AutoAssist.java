package unnamed;

/**
 * The two helpers of map 6, switched from the game menu (ActionHandler 14 and 15).
 */
public final class AutoAssist
{
	/**
	 * False until the game menu flips them.
	 */
	public static boolean translateEnabled;
	public static boolean supportEnabled;
}
