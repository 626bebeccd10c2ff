package unnamed;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.Vector;

import main.GameCore;
import main.GameMidlet;

/**
 * The board table the player is at: room, table, seats (Plot cells) and the round.
 */
public final class BattleState
{
	/** The kind of a free seat. */
	public static byte emptyKind = -1;
	public static byte room;
	public static byte table;
	public static Vector cells = new Vector();
	/** Set when a level starts: the table waits for the player's command. */
	public static boolean ready;
	public static boolean started;
	public static byte round;
	public static long startedAt;
	public static FarmScreen handler;

	/** Board messages carry the room and table first; those of another table are dropped. */
	public static boolean isValid(byte messageRoom, byte messageTable)
	{
		// Both the room and the table must match.
		return messageRoom == room && messageTable == table;
	}

	public static void reset()
	{
		// Only the states are cleared; the seat kinds stay.
		for(int i = 0; i < cells.size(); i++)
		{
			((Plot) cells.elementAt(i)).state = 0;
		}
	}

	public static void startLevel()
	{
		ready = true;
		startedAt = GameCore.nowMillis();
	}

	/**
	 * The board message: AutoBot2.lastSlot, and at a table (0) the room, the table, the player's
	 * kind and the kind of each seat. It opens the board screen.
	 */
	public static void readBoard(DataInputStream in) throws IOException
	{
		AutoBot2.lastSlot = in.readByte();
		// When the slot is not 0, or nothing follows it, only the slot is taken and the table and
		// seats stay as they were.
		if(AutoBot2.lastSlot != 0 || in.available() == 0)
		{
			return;
		}
		room = in.readByte();
		table = in.readByte();
		GameMidlet.player.kind = in.readByte();
		cells.removeAllElements();
		// Every remaining byte is one seat, so the seat count is the number of bytes left.
		while(in.available() > 0)
		{
			Plot plot = new Plot();
			plot.kind = in.readByte();
			cells.addElement(plot);
		}
		FarmScreen screen = FarmScreen.instance;
		screen.prepare();
		handler = screen;
		// From here board messages go to a fresh PacketHandler.
		PacketHandler.instance = new PacketHandler();
		Session.getInstance().listener = PacketHandler.instance;
		GameCore.show(screen);
	}
}
