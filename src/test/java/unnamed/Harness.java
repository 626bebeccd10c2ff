package unnamed;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.*;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Vector;
import java.util.function.BooleanSupplier;

import main.GameCore;

/**
 * Starts the MIDlet once in MicroEmulator (no window, the record stores in memory) against a
 * test server on free ports: the game server, and the update page behind the HTTP proxy setting.
 */
final class Harness
{
	/** It has no [unblock] tag: the bot keeps its built-in allow list and goes on. */
	static final String PAGE = "[sion]0[/sion][tb]Test notice[/tb][block]www[/block]";
	/** The client's messages, oldest first. */
	static final Vector<Message> received = new Vector<>();
	/**
	 * volatile because out is written by the accept thread and read by the test thread.
	 */
	private static volatile DataOutputStream out;
	private static boolean started;
	static String startNotice;

	static synchronized void start() throws Exception
	{
		if(started)
		{
			return;
		}
		started = true;
		// Port 0 lets the system choose a free port.
		ServerSocket game = new ServerSocket(0);
		ServerSocket http = new ServerSocket(0);
		System.setProperty("game.server", "socket://localhost:" + game.getLocalPort());
		System.setProperty("http.proxyHost", "localhost");
		System.setProperty("http.proxyPort", String.valueOf(http.getLocalPort()));
		daemon(() -> {
			while(true)
			{
				try(Socket s = http.accept())
				{
					BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream()));
					// Reads the request headers up to the blank line; the request itself is
					// ignored and the same page is always served.
					while(!in.readLine().isEmpty()) {}
					byte[] body = PAGE.getBytes("UTF-8");
					s.getOutputStream().write(("HTTP/1.0 200 OK\r\nContent-Length: " + body.length + "\r\n\r\n").getBytes());
					s.getOutputStream().write(body);
				}
			}
		});
		daemon(() -> {
			while(true)
			{
				Socket s = game.accept();
				// A new connection replaces out, so server() always writes to the newest client
				// connection.
				out = new DataOutputStream(s.getOutputStream());
				DataInputStream in = new DataInputStream(s.getInputStream());
				daemon(() -> {
					while(true)
					{
						byte type = in.readByte();
						// Frames are a type byte, an unsigned 16-bit length and the payload, which
						// is the same framing server() writes, so a payload holds at most 65535
						// bytes.
						byte[] payload = new byte[in.readUnsignedShort()];
						in.readFully(payload);
						received.addElement(new Message(type, payload));
					}
				});
			}
		});
		org.microemu.app.Headless.main(new String[] { "--rms", "memory", "--appclassloader", "system", "--resizableDevice", "240", "320", "main.GameMidlet" });
		waitFor(() -> GameCore.canvas != null && !Session.getInstance().offline && out != null);
		// The bot thread shows the update page's notice once it has read the page.
		waitFor(() -> GameCore.notice != null);
		startNotice = GameCore.notice;
	}

	interface Body
	{
		void run() throws Exception;
	}

	private static void daemon(Body body)
	{
		// Any exception ends the thread silently, including a closed socket or the end of a
		// stream.
		Thread t = new Thread(() -> {
			try
			{
				body.run();
			}
			catch(Exception e) {}
		});
		t.setDaemon(true);
		t.start();
	}

	/** Turns every switch off, closes every screen and forgets the client's messages. */
	static void reset()
	{
		AutoBot2.autoEnabled = AutoBot2.loggedIn = AutoBot2.chatEnabled = AutoBot2.purchaseEnabled = AutoBot2.changeDelay = false;
		AutoBot2.upgradeEnabled = AutoBot2.feedEnabled = AutoBot2.hungerEnabled = AutoBot2.restEnabled = AutoBot2.saveEnabled = false;
		AutoBot2.keywordFilter = AutoBot2.autoLoginEnabled = AutoBot2.overlayEnabled = false;
		// Fresh arrays rather than cleared ones.
		AutoBot2.taskFlags = new boolean[8];
		EmotePulseTimer.running = SkillPulseTimer.running = SlowPulseTimer.running = ParrotTaskA.running = ParrotTaskB.running = false;
		AutoBot2.taskPending = new boolean[8];
		GameCore.closeDialogs();
		GameCore.returnToGame();
		ChatScreen.inputActive = false;
		// Lets the running loops see their switches off before their last messages are discarded.
		pause(300);
		received.removeAllElements();
	}

	/** Sends a message to the client as the server. */
	static void server(Message message) throws IOException
	{
		server(message.type, message.payload());
	}

	static void server(int type, byte[] payload) throws IOException
	{
		// The frame is written under one lock, so messages sent from two threads never interleave.
		synchronized(Harness.class)
		{
			out.writeByte(type);
			out.writeShort(payload.length);
			out.write(payload);
			out.flush();
		}
	}

	/** The map message: map, 20 x 15 cells, weather, then the local player "me" and the others (name, x, y). */
	static void map(int mapId, int weather, Object... others) throws IOException
	{
		Message m = new Message(1).putShort(mapId).putByte(20).putByte(15).putByte(weather).putInt(1).putUTF("me").putShort(100).putShort(100);
		for(int i = 0; i < others.length; i += 3)
		{
			m.putInt(10 + i).putUTF((String) others[i]).putShort((Integer) others[i + 1]).putShort((Integer) others[i + 2]);
		}
		// Without this reset, waitFor could pass at once on a map id left over from an earlier
		// test.
		GameState.mapId = Integer.MIN_VALUE;
		server(m);
		waitFor(() -> GameState.mapId == mapId && GameState.players.size() == 1 + others.length / 3);
	}

	/** Waits for the client's next message of that type and takes it. */
	static Message next(int type)
	{
		long end = System.currentTimeMillis() + 15000;
		while(System.currentTimeMillis() < end)
		{
			// Vector locks on itself, so holding its lock keeps the reader thread from adding a
			// message in the middle of the scan.
			synchronized(received)
			{
				for(int i = 0; i < received.size(); i++)
				{
					if(received.elementAt(i).type == type)
					{
						Message m = received.elementAt(i);
						received.removeElementAt(i);
						return m;
					}
				}
			}
			pause(20);
		}
		// Fails after 15 s without a message of that type.
		fail("no message of type " + type);
		return null;
	}

	/**
	 * count neither waits nor removes anything, so call it only after a pause.
	 */
	static int count(int type)
	{
		int n = 0;
		for(int i = 0; i < received.size(); i++)
		{
			n += received.elementAt(i).type == type ? 1 : 0;
		}
		return n;
	}

	static void waitFor(BooleanSupplier condition)
	{
		long end = System.currentTimeMillis() + 15000;
		while(!condition.getAsBoolean())
		{
			assertTrue("timed out", System.currentTimeMillis() < end);
			pause(20);
		}
	}

	static void pause(long millis)
	{
		try
		{
			Thread.sleep(millis);
		}
		catch(InterruptedException e) {}
	}

	/** Presses a key as the user does and lets the frame loop take it. */
	static void press(int code)
	{
		GameCore.canvas.pressKey(code);
		pause(150);
	}

	/** Types the text into the screen or dialog on top. */
	static void type(String text)
	{
		for(int i = 0; i < text.length(); i++)
		{
			// Each character is pressed as its own key code.
			GameCore.canvas.pressKey(text.charAt(i));
		}
		pause(100);
	}

	/** The open menu's labels, joined by "|". */
	static String menu()
	{
		assertTrue("no menu", GameCore.modal == MenuManager.getInstance());
		StringBuffer sb = new StringBuffer();
		for(int i = 0; i < MenuManager.getInstance().items.size(); i++)
		{
			sb.append(((MenuItem) MenuManager.getInstance().items.elementAt(i)).label).append('|');
		}
		return sb.toString();
	}

	/** Chooses the first item of the open menu whose label holds the text. */
	static void choose(String label)
	{
		menu();
		Vector items = MenuManager.getInstance().items;
		for(int i = 0; i < items.size(); i++)
		{
			// The first label that contains the text wins, so a short label can match a longer
			// item listed before it.
			if(((MenuItem) items.elementAt(i)).label.indexOf(label) != -1)
			{
				MenuManager.getInstance().choose(i);
				pause(100);
				return;
			}
		}
		fail("no item " + label + " in " + menu());
	}
}
