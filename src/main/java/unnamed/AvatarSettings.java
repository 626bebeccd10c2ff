package unnamed;

/**
 * The parrot nick: while parrotEnabled, Chat repeats what parrotNick says.
 */
public final class AvatarSettings
{
	/**
	 * Compared to the sender with equals, so null matches no sender.
	 */
	public static String parrotNick;
	public static boolean parrotEnabled;
}
