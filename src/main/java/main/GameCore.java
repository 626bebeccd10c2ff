/*
 * Runs the game's frame loop on its own thread and keeps the static state the other classes read:
 * screen size, fonts, input, the open screens and the task list. The input callbacks only record
 * presses and pointer positions; each frame, run copies the presses into keys, lets the session
 * dispatch, and calls update, which moves the world and then hands input to one owner in this
 * order: modal, currentScreen, the active chat input, else the game screen itself. It then paints
 * synchronously in the matching order and sleeps for the rest of a 50 ms frame. The constructor
 * sets the sizes, fonts and bar heights that drawing code reads.
 */
package main;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

import unnamed.ActionHandler;
import unnamed.AutoBot2;
import unnamed.Camera;
import unnamed.Chat;
import unnamed.ChatScreen;
import unnamed.Chrome;
import unnamed.Dialogs;
import unnamed.Effect;
import unnamed.Entity;
import unnamed.FontRenderer;
import unnamed.Footer;
import unnamed.GameCanvas;
import unnamed.GameSprite;
import unnamed.GameState;
import unnamed.Loader;
import unnamed.MenuItem;
import unnamed.MenuManager;
import unnamed.PacketSender;
import unnamed.Platform;
import unnamed.PlayerEntry;
import unnamed.Screen;
import unnamed.Session;
import unnamed.Stats;
import unnamed.Task;
import unnamed.TextPanel;

/**
 * The game's Canvas and its frame loop. With no screen on top it is the game screen: the map
 * with its players and entities, the weather, the tasks and the HUD; its left soft key opens the
 * game menu, its right soft key the chat log, a typing key the chat input, left and right pick
 * the focused entity and the target player.
 */
public final class GameCore extends Canvas implements Runnable
{
	/**
	 * Indexes into keys and pressed; the highest, 11, is why both arrays have 12 slots.
	 */
	public static final int KEY_UP = 2;
	public static final int KEY_LEFT = 4;
	public static final int KEY_FIRE = 5;
	public static final int KEY_RIGHT = 6;
	public static final int KEY_DOWN = 8;
	public static final int KEY_LEFT_SOFT = 10;
	public static final int KEY_RIGHT_SOFT = 11;

	/**
	 * Set by the constructor; GameMidlet creates the canvas only while this is null.
	 */
	public static GameCore canvas;
	public static int width;
	public static int height;
	public static int screenWidth;
	public static int bottomY;
	public static int bottomBarHeight;
	public static int mapWidth;
	public static int mapHeight;
	/**
	 * Counts frames: run adds one per loop pass.
	 */
	public static int frameCount;
	/** 0 while keys are used, 1 after the pointer. */
	public static int inputMode;
	public static int pointerX;
	public static int pointerY;
	/**
	 * The y of the last press, kept for getDragDelta.
	 */
	private static int pressY;
	public static boolean pointerDown;
	public static boolean dragging;
	/** Set for the frame after the pointer is released. */
	public static boolean released;
	/** Keys pressed since the last frame, by KEY_ index. */
	public static boolean[] keys = new boolean[12];
	/** Keys pressed while the frame runs, for the next frame. */
	private static boolean[] pressed = new boolean[12];
	public static FontRenderer font;
	public static FontRenderer fontRenderer;
	public static FontRenderer bodyFont;
	public static FontRenderer tagFont;
	public static FontRenderer smallFont;
	public static Chrome panelRenderer;
	public static Platform touchMenu = new Platform();
	public static Dialogs alertDialog = new Dialogs();
	public static Dialogs inputDialog = new Dialogs();
	public static MenuItem closeItem = new MenuItem("Đóng", MenuManager.getInstance());
	public static MenuItem backAction = closeItem;
	/** The screen on top of the game screen, or null. */
	public static GameCanvas currentScreen;
	/** Where MenuItems without an action go: the screen on top. */
	public static GameCanvas actionSink;
	public static TextPanel currentPanel;
	/** The open menu or dialog, over everything. */
	public static GameCanvas modal;
	public static Vector tasks = new Vector();
	public static Effect effect;
	public static boolean running = true;
	public static String notice;
	public static long noticeTime;
	/**
	 * Runs ActionHandler 1, which opens the game menu; it is the game screen's left soft key.
	 */
	private static MenuItem menuCommand = new MenuItem("Menu", new ActionHandler(1));
	/**
	 * Built in the constructor; paint rewrites its label every frame to show the unread count.
	 */
	private static MenuItem chatCommand;

	public GameCore()
	{
		canvas = this;
		// Set before the size is read, so width and height cover the whole display rather than the
		// area left beside a title or command bar.
		setFullScreenMode(true);
		width = screenWidth = getWidth();
		height = bottomY = getHeight();
		font = fontRenderer = new FontRenderer(Font.STYLE_PLAIN, Font.SIZE_MEDIUM, -1);
		bodyFont = new FontRenderer(Font.STYLE_PLAIN, Font.SIZE_MEDIUM, 0);
		tagFont = new FontRenderer(Font.STYLE_ITALIC, Font.SIZE_MEDIUM, 0);
		smallFont = new FontRenderer(Font.STYLE_PLAIN, Font.SIZE_SMALL, 0xffffff);
		// Bar heights are the body font height plus 4, so a 16-pixel font gives 20-pixel top and
		// bottom bars.
		Screen.fontHeight = Screen.height = bodyFont.getHeight();
		Screen.boxHeight = smallFont.getHeight();
		Footer.height = bottomBarHeight = bodyFont.getHeight() + 4;
		Chrome.topBarHeight = bodyFont.getHeight() + 4;
		panelRenderer = Chrome.getInstance();
		Platform.touchEnabled = hasPointerEvents();
		chatCommand = new MenuItem("Chat", 0, Chat.getInstance());
	}

	public static long nowMillis()
	{
		return System.currentTimeMillis();
	}

	public static void show(GameCanvas screen)
	{
		currentScreen = actionSink = screen;
	}

	public static void returnToGame()
	{
		currentScreen = actionSink = null;
		currentPanel = null;
	}

	public static void onPanelClosed()
	{
		returnToGame();
	}

	public static void closeDialogs()
	{
		modal = null;
	}

	/** Closes menus and dialogs and forgets the keys pressed. */
	public static void reset()
	{
		closeDialogs();
		// Only keys is cleared; a press already in pressed still reaches the next frame.
		for(int i = 0; i < keys.length; i++)
		{
			keys[i] = false;
		}
	}

	public static void showNotice(String text)
	{
		notice = text;
		noticeTime = nowMillis();
	}

	public static void showMenu(String title, Vector items)
	{
		MenuManager.getInstance().open(title, items);
	}

	public static void openMenu(String title, Vector items)
	{
		showMenu(title, items);
	}

	/** Feeds a key as if it was pressed. */
	public final void pressKey(int code)
	{
		keyPressed(code);
	}

	/**
	 * The soft keys and fire come from the codes -6, -7 and -5; other negative codes go through
	 * getGameAction. A code with no game action, or any positive code, is treated as a typed
	 * character. For example, -6 sets pressed[10], which the next frame reads as KEY_LEFT_SOFT.
	 */
	protected final void keyPressed(int code)
	{
		inputMode = 0;
		int action = code == -6 ? KEY_LEFT_SOFT : code == -7 ? KEY_RIGHT_SOFT : code == -5 ? KEY_FIRE : -1;
		if(action == -1 && code < 0)
		{
			switch(getGameAction(code))
			{
				case UP: action = KEY_UP; break;
				case DOWN: action = KEY_DOWN; break;
				case LEFT: action = KEY_LEFT; break;
				case RIGHT: action = KEY_RIGHT; break;
				case FIRE: action = KEY_FIRE; break;
			}
		}
		if(action != -1)
		{
			// The event thread writes here while run copies on the loop thread; the shared lock
			// keeps a press from landing between the copy and the clear.
			synchronized(pressed)
			{
				pressed[action] = true;
			}
			return;
		}
		// A character: to the dialog, the screen or the chat input on top, else it opens the chat input.
		if(modal != null)
		{
			modal.keyInput(code);
		}
		else if(currentScreen != null)
		{
			currentScreen.keyInput(code);
		}
		else if(ChatScreen.inputActive)
		{
			ChatScreen.getInstance().keyInput(code);
		}
		else
		{
			// The first character typed on the bare game screen opens the chat input, passing that
			// character and Chat as the listener.
			ChatScreen.getInstance().open(code, Chat.getInstance());
		}
	}

	protected final void keyRepeated(int code)
	{
		keyPressed(code);
	}

	protected final void pointerPressed(int x, int y)
	{
		inputMode = 1;
		pointerDown = true;
		pointerX = x;
		pointerY = pressY = y;
	}

	protected final void pointerDragged(int x, int y)
	{
		dragging = true;
		pointerX = x;
		pointerY = y;
	}

	protected final void pointerReleased(int x, int y)
	{
		pointerDown = dragging = false;
		released = true;
		pointerX = x;
		pointerY = y;
	}

	public static boolean isPointerInside(int x, int y, int w, int h)
	{
		// The rectangle includes its left and top edges but not its right and bottom ones: with x
		// 0 and w 10, pointerX 9 is inside and 10 is not.
		return pointerX >= x && pointerX < x + w && pointerY >= y && pointerY < y + h;
	}

	/** How far the pointer has moved up since it was pressed. */
	public static int getDragDelta()
	{
		// Positive when the pointer moved up: pressed at y 200 and now at 150 gives 50.
		return pressY - pointerY;
	}

	public final void run()
	{
		while(running)
		{
			long start = nowMillis();
			// Copying and clearing in one step makes each press visible for exactly one frame.
			synchronized(pressed)
			{
				for(int i = 0; i < keys.length; i++)
				{
					keys[i] = pressed[i];
					pressed[i] = false;
				}
			}
			// An exception from dispatch or update is printed and dropped, so one bad frame does
			// not end the loop.
			try
			{
				Session.getInstance().dispatch();
				update();
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}
			// Cleared only after update, so the handlers see a release for one frame.
			released = false;
			frameCount++;
			repaint();
			// Waits until paint has finished, so each frame paints the state this update left.
			serviceRepaints();
			// Aims at 50 ms per frame: a 30 ms frame sleeps 20 ms, and a 48 ms frame still sleeps
			// the 5 ms minimum.
			long wait = 50 - (nowMillis() - start);
			try
			{
				Thread.sleep(wait > 5 ? wait : 5);
			}
			catch(InterruptedException e) {}
		}
	}

	private static void update()
	{
		PlayerEntry self = GameMidlet.player;
		AutoBot2.posX = self.posX;
		AutoBot2.posY = self.posY;
		// The camera centres on the player's position multiplied by Screen.scale.
		Camera.current().moveTo(self.posX * Screen.scale, self.posY * Screen.scale);
		if(effect != null)
		{
			effect.update();
		}
		// Walking from the end keeps the loop correct if an item removes itself during its call.
		for(int i = tasks.size() - 1; i >= 0; i--)
		{
			((Task) tasks.elementAt(i)).step();
		}
		for(int i = GameState.entities.size() - 1; i >= 0; i--)
		{
			((Entity) GameState.entities.elementAt(i)).update();
		}
		// Only one input owner acts per frame; the game screen's own keys count only when nothing
		// is on top.
		if(modal != null)
		{
			modal.update();
		}
		else if(currentScreen != null)
		{
			currentScreen.update();
		}
		else if(ChatScreen.inputActive)
		{
			ChatScreen.getInstance().update();
		}
		else if(keys[KEY_LEFT_SOFT] || keys[KEY_RIGHT_SOFT])
		{
			(keys[KEY_LEFT_SOFT] ? menuCommand : chatCommand).activate();
		}
		else if(keys[KEY_RIGHT])
		{
			// Right cycles the target player from index 0 and wraps; an empty list gives -1 and
			// clears PacketSender.target.
			GameState.selectedIndex = pickNext(GameState.players, GameState.selectedIndex, 1);
			PacketSender.target = GameState.selectedIndex < 0 ? null : (PlayerEntry) GameState.players.elementAt(GameState.selectedIndex);
		}
		else if(keys[KEY_LEFT])
		{
			// indexOf gives -1 when focus is null or gone, so pickNext starts again at the first
			// entity.
			int index = pickNext(GameState.entities, GameState.entities.indexOf(GameState.focus), 0);
			GameState.focus = index < 0 ? null : (GameSprite) GameState.entities.elementAt(index);
		}
		else
		{
			// With no game-screen key this frame, the two soft-key items go to touchMenu.
			touchMenu.handle(menuCommand, chatCommand, null);
		}
	}

	/** The index after current in list, skipping the first skip items; -1 for an empty list. */
	private static int pickNext(Vector list, int current, int skip)
	{
		// Example with skip 1 and a list of 3: current 2 gives next 3, past the end, so 1; current
		// -1 gives next 0, below skip, so 1.
		if(list.size() <= skip)
		{
			return -1;
		}
		int next = current + 1;
		return next < skip || next >= list.size() ? skip : next;
	}

	protected final void paint(Graphics g)
	{
		if(currentScreen != null)
		{
			currentScreen.paint(g);
		}
		else
		{
			render(g);
			// With 3 unread messages the label reads "Chat (3)".
			chatCommand.label = Stats.unread > 0 ? "Chat (" + Stats.unread + ")" : "Chat";
			Chrome.getInstance().drawSoftKeys(g, menuCommand, null, chatCommand);
			if(ChatScreen.inputActive)
			{
				ChatScreen.getInstance().paint(g);
			}
		}
		// The notice, over the game screen or the screen on top.
		if(notice != null && nowMillis() - noticeTime < 4000L)
		{
			g.translate(-g.getTranslateX(), -g.getTranslateY());
			g.setClip(0, 0, width, height);
			drawNotice(g, bodyFont.wrap(notice, width - 20));
		}
		// The modal is painted after the screen and the notice, so it covers both; only the loader
		// text goes on top of it.
		if(modal != null)
		{
			modal.paint(g);
		}
		if(Loader.text != null)
		{
			g.setColor(0xffffff);
			font.drawString(g, Loader.text, width / 2, height / 2, 2);
		}
	}

	public static void drawBackground(Graphics g)
	{
		g.setColor(0x7ec850);
		g.fillRect(0, 0, width, height);
	}

	/** The map, its players, entities, weather and tasks, and the HUD. */
	public static void render(Graphics g)
	{
		g.translate(-g.getTranslateX(), -g.getTranslateY());
		g.setClip(0, 0, width, height);
		if(effect != null)
		{
			effect.draw(g);
			// The effect may leave a translation, so the origin is reset before the camera offset
			// is applied.
			g.translate(-g.getTranslateX(), -g.getTranslateY());
		}
		else
		{
			drawBackground(g);
		}
		// From here on, drawing uses map coordinates shifted by the camera.
		g.translate(-Camera.current().x, -Camera.current().y);
		g.setColor(0x5a9a3a);
		g.drawRect(0, 0, mapWidth, mapHeight);
		for(int i = 0; i < GameState.players.size(); i++)
		{
			((GameSprite) GameState.players.elementAt(i)).paint(g);
		}
		for(int i = 0; i < GameState.entities.size(); i++)
		{
			Entity entity = (Entity) GameState.entities.elementAt(i);
			entity.render(g);
			if(entity == GameState.focus)
			{
				g.setColor(0xffff00);
				// The focus box is 24 pixels wide and centred on the entity's x, running from the
				// top of its sprite down to its y.
				g.drawRect(entity.x - 12, entity.y - entity.spriteHeight, 24, entity.spriteHeight);
			}
		}
		for(int i = 0; i < tasks.size(); i++)
		{
			((Task) tasks.elementAt(i)).paint(g);
		}
		// The HUD is drawn in screen coordinates.
		g.translate(-g.getTranslateX(), -g.getTranslateY());
		g.setColor(0);
		AutoBot2.drawClock(g);
		AutoBot2.drawTimeBar(g);
		// The info line shows for 2000 ms after AutoBot2.lastAlertTime.
		if(PacketSender.info != null && nowMillis() - AutoBot2.lastAlertTime <= 2000L)
		{
			g.setColor(0xffffff);
			font.drawString(g, PacketSender.info, width / 2, 2, 2);
		}
	}

	private static void drawNotice(Graphics g, String[] lines)
	{
		Chrome chrome = Chrome.getInstance();
		// Two lines of a 16-pixel font give a 40-pixel box, placed 4 pixels above the footer.
		int h = lines.length * Screen.fontHeight + 8;
		int y = height - Footer.height - h - 4;
		// A 5-pixel margin on each side, no shadow, a 1-pixel border, no title bar, and a filled
		// body.
		chrome.draw(g, 5, y, h, width - 10, 0, 0, 1, 0, 0, 0, 1, chrome.borderColor, chrome.textColor, null);
		g.setColor(chrome.textColor);
		for(int i = 0; i < lines.length; i++)
		{
			font.drawString(g, lines[i], width / 2, y + 4 + i * Screen.fontHeight, 2);
		}
	}
}
