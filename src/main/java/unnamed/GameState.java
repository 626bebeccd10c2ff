package unnamed;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.Vector;

import javax.microedition.lcdui.Image;

import main.GameCore;

/**
 * The map the server has put the player in: its id and size, the players and the entities.
 */
public final class GameState
{
	/** -1 while the player is in no map. */
	public static int mapId = -1;
	/**
	 * A 10 by 8 cell map is 240 by 192 pixels.
	 */
	public static int cellSize = 24;
	public static int cellCount;
	public static int rowCount;
	/** PlayerEntry items; the first is the local player. */
	public static Vector players = new Vector();
	public static Vector entities = new Vector();
	public static GameSprite focus;
	/** Index in players of PacketSender.target, -1 for none. */
	public static int selectedIndex = -1;
	public static Image shadowImage = shadow(20, 8);

	public static void remove(Entity entity)
	{
		entities.removeElement(entity);
		if(focus == entity)
		{
			focus = null;
		}
	}

	/**
	 * The map message: mapId, columns, rows, weather (-1 or a ParticleEffect type), then each
	 * player (id, name, x, y), the local player first.
	 */
	public static void readMap(DataInputStream in) throws IOException
	{
		int map = in.readShort();
		// Columns and rows are signed bytes, so each is at most 127.
		cellCount = in.readByte();
		rowCount = in.readByte();
		int weather = in.readByte();
		GameCore.mapWidth = cellSize * cellCount;
		GameCore.mapHeight = cellSize * rowCount;
		players.removeAllElements();
		entities.removeAllElements();
		focus = null;
		PacketSender.target = null;
		selectedIndex = -1;
		while(in.available() > 0)
		{
			// The first player reuses the self object, so references to the local player stay
			// valid across maps.
			PlayerEntry player = players.size() == 0 ? PlayerInfo.getInstance().self : new PlayerEntry();
			player.id = in.readInt();
			player.name = in.readUTF();
			player.posX = in.readShort();
			player.posY = in.readShort();
			players.addElement(player);
		}
		// The old effect is marked done so it drains. Its onFinish then leaves the new one in
		// place.
		if(GameCore.effect != null)
		{
			GameCore.effect.done = true;
		}
		if(weather >= 0)
		{
			GameCore.effect = new ParticleEffect(weather, 20);
		}
		// Set last, so a read that throws leaves the previous id.
		mapId = map;
	}

	/**
	 * The actor message of the pet race: op 0 spawns (variant, monster, index, x, y), op 1 gives
	 * the actor of that index a target (x, y), a state and a jump.
	 */
	public static void readActor(DataInputStream in) throws IOException
	{
		if(in.readByte() == 0)
		{
			ActorSprite actor = new ActorSprite(in.readByte(), in.readShort(), in.readInt());
			actor.x = in.readShort();
			actor.y = in.readShort();
			// The target equals the position, so a new actor starts at rest.
			actor.targetX = actor.x;
			actor.targetY = actor.y;
			actor.state = 2;
			entities.addElement(actor);
			return;
		}
		// For an index with no actor, the rest of the message is left unread.
		int index = in.readInt();
		for(int i = 0; i < entities.size(); i++)
		{
			Object entity = entities.elementAt(i);
			if(entity instanceof ActorSprite && ((ActorSprite) entity).spawnIndex == index)
			{
				ActorSprite actor = (ActorSprite) entity;
				actor.targetX = in.readShort();
				actor.targetY = in.readShort();
				actor.state = in.readByte();
				actor.jumpStep = in.readByte();
				return;
			}
		}
	}

	private static Image shadow(int width, int height)
	{
		int[] argb = new int[width * height];
		for(int y = 0; y < height; y++)
		{
			for(int x = 0; x < width; x++)
			{
				// This is an ellipse test scaled to integers. For 20 by 8, x 0 and y 3 give 152² +
				// 20² = 23504, which is within 160² = 25600, so the pixel is shaded.
				int dx = (2 * x - width + 1) * height;
				int dy = (2 * y - height + 1) * width;
				if(dx * dx + dy * dy <= width * width * height * height)
				{
					// Black at alpha 0x60, so the ground shows through.
					argb[y * width + x] = 0x60000000;
				}
			}
		}
		return Image.createRGBImage(argb, width, height, true);
	}
}
