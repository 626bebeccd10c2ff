package unnamed;

/**
 * Item use (message type 25).
 */
public final class Network
{
	private static Network instance;

	public static Network getInstance()
	{
		if(instance == null)
		{
			instance = new Network();
		}
		return instance;
	}

	public final void sendItem(int type, int kind, int itemId)
	{
		// Wire order: byte type, byte kind, short item id, each narrowed by the put methods.
		new Message(25).putByte(type).putByte(kind).putShort(itemId).send();
	}
}
