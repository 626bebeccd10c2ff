package unnamed;

/**
 * Takes the text typed in ChatScreen.
 */
public interface ChatListener
{
	/**
	 * Called with the text the player typed.
	 */
	void handle(String text);
}
