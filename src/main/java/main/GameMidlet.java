package main;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

import unnamed.AutoBot2;
import unnamed.AutoSave;
import unnamed.PlayerEntry;
import unnamed.PlayerInfo;
import unnamed.Session;

/**
 * The MIDlet: creates the game canvas, reads back the saved switches, connects to the server
 * (the setting game.server) and starts the bot thread and the frame loop.
 */
public final class GameMidlet extends MIDlet
{
	public static GameMidlet midlet;
	public static GameMidlet instance;
	/** The local player's stats; account and character are the same object. */
	public static PlayerInfo account = PlayerInfo.getInstance();
	public static PlayerInfo character = account;
	public static PlayerEntry player = account.self;

	public GameMidlet()
	{
		midlet = instance = this;
	}

	protected final void startApp()
	{
		// startApp runs again after a pause, so the setup runs only once. The saved switches are
		// loaded before the session and the bot start.
		if(GameCore.canvas == null)
		{
			new GameCore();
			AutoSave.load();
			Session.getInstance().connect();
			AutoBot2.getInstance().start();
			new Thread(GameCore.canvas).start();
		}
		Display.getDisplay(this).setCurrent(GameCore.canvas);
	}

	protected final void pauseApp()
	{
	}

	public final void destroyApp(boolean unconditional)
	{
		// The frame loop stops after its current frame.
		GameCore.running = false;
		Session.getInstance().close();
		notifyDestroyed();
	}
}
