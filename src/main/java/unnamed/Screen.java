package unnamed;

/**
 * Layout sizes shared by every screen, set by GameCore when it starts.
 */
public class Screen
{
	/**
	 * These are defaults until GameCore sets them at start.
	 */
	public static int scale = 1;
	/** Height of a line of the body font. */
	public static int fontHeight = 14;
	/** Height of a text row. */
	public static int height = 14;
	/** Height of a box drawn around small text. */
	public static int boxHeight = 12;
	public static int margin = 4;
}
