package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.io.Connector;
import javax.microedition.io.StreamConnection;
import javax.microedition.lcdui.Image;

import main.GameCore;

/**
 * The connection to the game server named by the setting game.server. Messages are framed as
 * byte type, short length, payload. Received ones wait in the inbox until the frame loop calls
 * dispatch.
 */
public final class Session implements Runnable
{
	private static Session instance;
	/**
	 * True until a connect succeeds and again after a read or write fails; while true, send queues
	 * instead of writing.
	 */
	public boolean offline = true;
	/** The open board's handler of the board messages. */
	public PacketListener listener;
	private StreamConnection connection;
	private DataInputStream in;
	private DataOutputStream out;
	/**
	 * Filled by the reader thread and drained by dispatch; Vector's methods are synchronized, so
	 * each add and remove is atomic.
	 */
	private Vector inbox = new Vector();

	public static Session getInstance()
	{
		if(instance == null)
		{
			instance = new Session();
		}
		return instance;
	}

	public static String address()
	{
		String address = System.getProperty("game.server");
		// Without the setting it connects to port 7700 on this device.
		return address == null ? "socket://localhost:7700" : address;
	}

	/** Connects (again), then runs the auto login in a thread of its own. */
	public final synchronized void connect()
	{
		// Closing first ends the old reader: its blocked read fails, and since in has changed it
		// does not mark the new session offline.
		close();
		try
		{
			this.connection = (StreamConnection) Connector.open(address());
			this.in = this.connection.openDataInputStream();
			this.out = this.connection.openDataOutputStream();
			// offline goes false before the queue is flushed, so send writes those messages
			// instead of queuing them again.
			this.offline = false;
			new Thread(this).start();
			while(PacketSender.pending.size() > 0)
			{
				Message message = (Message) PacketSender.pending.elementAt(0);
				// Oldest first, so the server gets them in the order they were sent.
				PacketSender.pending.removeElementAt(0);
				send(message);
			}
			// The login runs after the queued messages are out, in its own thread so connect
			// returns at once.
			new Thread(Recovery.getInstance()).start();
		}
		catch(IOException e)
		{
			// A failed connect leaves the queue as it is for the next attempt.
			this.offline = true;
		}
	}

	public final synchronized void close()
	{
		// Errors while closing are ignored; connection is cleared, so a second close does nothing.
		this.offline = true;
		try
		{
			if(this.connection != null)
			{
				this.in.close();
				this.out.close();
				this.connection.close();
			}
		}
		catch(IOException e) {}
		this.connection = null;
	}

	public final synchronized void send(Message message)
	{
		if(this.offline)
		{
			// While offline the message waits in PacketSender.pending until connect sends it.
			PacketSender.pending.addElement(message);
			return;
		}
		try
		{
			// Frame: one byte type, two-byte length, then payload. E.g. type 23 with a two-byte
			// payload is 5 bytes: 17 00 02 and the payload.
			byte[] payload = message.payload();
			this.out.writeByte(message.type);
			this.out.writeShort(payload.length);
			this.out.write(payload);
			this.out.flush();
		}
		catch(IOException e)
		{
			// A failed write marks the session offline, so later sends queue.
			this.offline = true;
		}
	}

	public final void run()
	{
		// Keeps its own stream so that after a reconnect it can tell whether the failure is its
		// own or the old session's.
		DataInputStream input = this.in;
		try
		{
			while(true)
			{
				byte type = input.readByte();
				// The length is read unsigned, 0 to 65535.
				byte[] payload = new byte[input.readUnsignedShort()];
				input.readFully(payload);
				// Only queued here; handling waits for dispatch on the frame loop.
				this.inbox.addElement(new Message(type, payload));
			}
		}
		catch(IOException e)
		{
			// A reader whose stream was replaced by a reconnect leaves offline alone.
			if(input == this.in)
			{
				this.offline = true;
			}
		}
	}

	/** Handles the messages received since the last call, in order. */
	public final void dispatch()
	{
		// Messages added while handling are handled in the same call.
		while(this.inbox.size() > 0)
		{
			Message message = (Message) this.inbox.elementAt(0);
			this.inbox.removeElementAt(0);
			try
			{
				handle(message);
			}
			catch(IOException e)
			{
				// A malformed message is logged and skipped; the rest still run.
				e.printStackTrace();
			}
		}
	}

	private void handle(Message m) throws IOException
	{
		// AutoBot2 sees every message first, board messages and unknown types included.
		AutoBot2.onPacket(m);
		switch(m.type)
		{
			// Board messages go only to the open board's listener; with none they are dropped.
			case 20: case 21: case 37: case 49: case 51: case 60: case 62: case 65: case 100:
				if(this.listener != null)
				{
					this.listener.handle(m);
				}
				return;
			case 1: // map
				GameState.readMap(m.data);
				return;
			case 2: // notice
				String notice = m.data.readUTF();
				AutoBot2.handleServerMessage(notice);
				AutoBot2.onZombieMessage(notice);
				return;
			case 3: // world chat
				// Two strings, passed in the order read.
				AutoBot2.onChatMessage(m.data.readUTF(), m.data.readUTF());
				return;
			case 4: // player stats
				PlayerInfo.getInstance().readStats(m.data);
				return;
			case 5: // board
				BattleState.readBoard(m.data);
				return;
			case 6: // actors of the pet race
				GameState.readActor(m.data);
				return;
			case 7: // text panel: type, title, markup, then images (id, length, PNG bytes)
				byte panelType = m.data.readByte();
				String title = m.data.readUTF();
				String markup = m.data.readUTF();
				Hashtable images = new Hashtable();
				// Images fill the rest of the payload; each is keyed by its id as a string, e.g. 7
				// becomes "7".
				while(m.data.available() > 0)
				{
					String id = String.valueOf(m.data.readShort());
					byte[] png = new byte[m.data.readInt()];
					m.data.readFully(png);
					images.put(id, Image.createImage(png, 0, png.length));
				}
				TextPanel panel = TextPanel.getInstance();
				// An open panel has shrunk to its old content: the new one starts from the full size.
				panel.layout();
				panel.setContent(images, title, markup, panelType);
				GameCore.currentPanel = panel;
				GameCore.show(panel);
				return;
			case 8: // monster menu: monster, level, title, then items (label, action, menu, mode, param)
				short monsterId = m.data.readShort();
				short level = m.data.readShort();
				// Id -1 gets a blank monster with id -1; any other id not in the table gives null.
				MonsterInfo monster = monsterId == -1 ? new MonsterInfo(-1, 0, 0, "") : MonsterTable.find(monsterId);
				String menuTitle = m.data.readUTF();
				Vector items = new Vector();
				while(m.data.available() > 0)
				{
					String label = m.data.readUTF();
					// After the label come int action, string menu, int mode and int param, read
					// in argument order.
					items.addElement(new MenuItem(label, new ActionCommand(monster, level, m.data.readInt(), m.data.readUTF(), m.data.readInt(), m.data.readInt())));
				}
				items.addElement(GameCore.closeItem);
				GameCore.showMenu(menuTitle, items);
				return;
			case 9: // item list
				Inventory.readItems(m.data);
				return;
			case 10: // map slots
				MapScreen.getInstance().readSlots(m.data);
				return;
			case 11: // quest state
				Inventory.readQuests(m.data);
				return;
			case 12: // equipment
				Equipment.getInstance().read(m.data);
				return;
			case 13: // falling particle: x, y, width, height, floor, velX
				// Wire order: x, y, width, height, floor, velX, each a short; height goes to kind
				// and floor to period.
				Particle particle = new Particle(m.data.readShort(), m.data.readShort());
				particle.width = m.data.readShort();
				particle.kind = m.data.readShort();
				particle.period = m.data.readShort();
				particle.velX = m.data.readShort();
				GameCore.tasks.addElement(new ParticleTask(particle));
				return;
			// Unknown types are dropped after AutoBot2 has seen them.
			default:
				return;
		}
	}
}
