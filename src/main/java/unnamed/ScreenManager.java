package unnamed;

/**
 * Requests about the screens and actions of the map, each its own message type (10 to 16).
 */
public final class ScreenManager
{
	private static ScreenManager instance;

	public static ScreenManager getInstance()
	{
		if(instance == null)
		{
			instance = new ScreenManager();
		}
		return instance;
	}

	/**
	 * Each request is one message whose payload is its arguments in order: ints four bytes, shorts
	 * two, bytes one.
	 */
	public final void openSlot(short slot)
	{
		new Message(10).putShort(slot).send();
	}

	public final void doAction(int action, int id)
	{
		new Message(11).putInt(action).putInt(id).send();
	}

	public final void interact(int id, byte kind, int option)
	{
		// Payload is nine bytes: int id, byte kind, int option.
		new Message(12).putInt(id).putByte(kind).putInt(option).send();
	}

	public final void setTimer(int id, int millis)
	{
		// millis goes as a four-byte int.
		new Message(13).putInt(id).putInt(millis).send();
	}

	public final void sendCommand(int command)
	{
		new Message(14).putInt(command).send();
	}

	public final void setScreen(int screen)
	{
		new Message(15).putInt(screen).send();
	}

	public final void show(byte type)
	{
		new Message(16).putByte(type).send();
	}
}
