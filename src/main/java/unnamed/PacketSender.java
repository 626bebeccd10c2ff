package unnamed;

import java.util.Vector;

import main.GameCore;

/**
 * The target player, and the requests about it (message types 20 to 24). Messages sent while
 * offline wait in pending until the next connect.
 */
public final class PacketSender
{
	private static PacketSender instance;
	public static PlayerEntry target;
	public static int state;
	public static Vector pending = new Vector();

	public static PacketSender getInstance()
	{
		if(instance == null)
		{
			instance = new PacketSender();
		}
		return instance;
	}

	public final void showInfo(String text)
	{
		GameCore.showNotice(text);
	}

	/** Forgets the target, as on a map change. */
	public static void reset()
	{
		target = null;
		GameState.selectedIndex = -1;
	}

	public static void clearPending()
	{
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
		new Message(23).putShort(level).send();
	}

	public static void sendAction(MonsterInfo monster)
	{
		new Message(24).putShort(monster.id).send();
	}
}
