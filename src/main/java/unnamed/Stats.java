package unnamed;

/**
 * Counters shown on the game screen.
 */
public final class Stats
{
	/** Chat messages received while the chat log was not on screen. */
	public static int unread;
}
