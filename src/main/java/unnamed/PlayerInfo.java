package unnamed;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * The local player: the entry on the map and the stats the server sends.
 */
public final class PlayerInfo
{
	private static PlayerInfo instance;
	public PlayerEntry self = new PlayerEntry();
	/** Xu, the second currency, lượng. */
	public int[] money = new int[3];
	public int energy;

	public static PlayerInfo getInstance()
	{
		if(instance == null)
		{
			instance = new PlayerInfo();
		}
		return instance;
	}

	/** The stats message: money[0..2], energy. */
	public final void readStats(DataInputStream in) throws IOException
	{
		for(int i = 0; i < 3; i++)
		{
			this.money[i] = in.readInt();
		}
		this.energy = in.readInt();
	}
}
