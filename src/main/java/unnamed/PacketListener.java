package unnamed;

/**
 * Takes the board messages from the server while a board is open.
 */
public interface PacketListener
{
	/**
	 * Called by Session.dispatch, on its thread, for message types 20, 21, 37, 49, 51, 60, 62, 65
	 * and 100.
	 */
	void handle(Message message);
}
