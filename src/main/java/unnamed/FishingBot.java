package unnamed;

/**
 * While running, the server's "no fish left" notice is not shown.
 */
public final class FishingBot
{
	/**
	 * Static, so one switch covers the whole client.
	 */
	public static boolean running;
}
