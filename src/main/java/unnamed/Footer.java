package unnamed;

/**
 * The soft-key bar at the bottom of every screen.
 */
public final class Footer
{
	/**
	 * Pixels; public and mutable, so one change affects every reader.
	 */
	public static int height = 18;
}
