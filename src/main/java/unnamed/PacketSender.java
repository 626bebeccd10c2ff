package unnamed;

import java.util.Vector;

/**
 * The target player, and the requests about it (message types 20 to 24). Messages sent while
 * offline wait in pending until the next connect.
 */
public final class PacketSender
{
	private static PacketSender instance;
	/**
	 * Compared by identity in PlayerEntry.paint to draw the target's name in red.
	 */
	public static volatile PlayerEntry target;
	public static int state;
	/**
	 * Filled by Session.send while offline and emptied oldest first by Session.connect.
	 */
	public static Vector pending = new Vector();
	public static String info;

	public static PacketSender getInstance()
	{
		if(instance == null)
		{
			instance = new PacketSender();
		}
		return instance;
	}

	/** A HUD line of its own, shown beside the notice while AutoBot2's time bar is. */
	public final void showInfo(String text)
	{
		info = text;
	}

	/** Forgets the target, as on a map change. */
	public static void reset()
	{
		target = null;
		GameState.selectedIndex = -1;
	}

	public static void clearPending()
	{
		// Drops the queued messages, so the next connect does not send them.
		pending.removeAllElements();
	}

	public static void send(byte value)
	{
		new Message(20).putByte(value).send();
	}

	public static void sendRequest(int request)
	{
		new Message(21).putInt(request).send();
	}

	public static void rest()
	{
		new Message(22).send();
	}

	public static void sendTarget(short level)
	{
		// The level goes as a short, the only payload.
		new Message(23).putShort(level).send();
	}

	public static void sendAction(MonsterInfo monster)
	{
		new Message(24).putShort(monster.id).send();
	}
}
