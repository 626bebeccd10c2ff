package unnamed;

import java.util.Vector;

/**
 * Joins a board table for the Auto loop: a given one (message type 27) or any free one (28).
 * Holds the slots of the current level.
 */
public final class AutoBot
{
	private static AutoBot instance;
	public Vector items = new Vector();

	public static AutoBot getInstance()
	{
		if(instance == null)
		{
			instance = new AutoBot();
		}
		return instance;
	}

	public final void start(byte room, byte table, String password)
	{
		// The password goes as a UTF string after the room and the table bytes.
		new Message(27).putByte(room).putByte(table).putUTF(password).send();
	}

	/** Leaves the table and asks for a free one. */
	public final void stop()
	{
		new Message(28).send();
	}

	public final void setItems(Vector cells)
	{
		// The given Vector itself is kept and read by markedSlot.
		this.items = cells;
	}

	/** The index of the slot of the level's first code (state 6), or -1. */
	public final int markedSlot()
	{
		// Only the first slot in state 6 counts.
		for(int i = 0; i < this.items.size(); i++)
		{
			if(((SlotCell) this.items.elementAt(i)).state == 6)
			{
				return i;
			}
		}
		return -1;
	}
}
