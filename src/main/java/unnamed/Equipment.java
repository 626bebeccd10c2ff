package unnamed;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * The six equipment slots, as the server's equipment message gives them.
 */
public final class Equipment
{
	private static Equipment instance;
	public ItemSlot[] slots = new ItemSlot[6];

	public static Equipment getInstance()
	{
		if(instance == null)
		{
			instance = new Equipment();
		}
		return instance;
	}

	/** Each slot: id, level, timer; slots the message leaves out are empty. */
	public final void read(DataInputStream in) throws IOException
	{
		// All six slots are reset each time, so slots a shorter message leaves out become null
		// rather than keeping old values.
		for(int i = 0; i < 6; i++)
		{
			this.slots[i] = null;
			// A slot takes 10 bytes: short id, int level, int timer.
			if(in.available() > 0)
			{
				ItemSlot slot = new ItemSlot();
				slot.id = in.readShort();
				slot.level = in.readInt();
				slot.timer = in.readInt();
				this.slots[i] = slot;
			}
		}
	}
}
