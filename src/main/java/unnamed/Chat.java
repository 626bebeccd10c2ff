/*
 * Keeps the last 50 incoming chat lines and shows them as a full screen, and takes the text typed
 * in ChatScreen, sending it as the player's chat. Incoming lines that AutoBot2's keyword check
 * matches are dropped before they are stored. While parrotEnabled, a line from the parrot nick is
 * sent back out as the player's own chat. handleAction opens the log and clears the unread count,
 * or returns to the game.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import main.GameCore;

/**
 * The chat log (the game screen's right soft key), and the listener of ChatScreen: what the
 * player types is sent with ActionSender.chat. It repeats the texts of the parrot nick.
 */
public final class Chat extends GameCanvas implements ChatListener
{
	private static Chat instance;
	public Vector messages = new Vector();

	public static Chat getInstance()
	{
		if(instance == null)
		{
			instance = new Chat();
		}
		return instance;
	}

	private Chat()
	{
		this.leftCommand = new MenuItem(Strings.labelBack, 1, this);
	}

	public final void addMessage(int id, String sender, String text)
	{
		if(AutoBot2.getInstance().containsKeyword(text))
		{
			return;
		}
		this.messages.addElement(sender + ": " + text);
		// Dropping the oldest line once there are more than 50 keeps the log at 50.
		if(this.messages.size() > 50)
		{
			this.messages.removeElementAt(0);
		}
		if(AvatarSettings.parrotEnabled && sender.equals(AvatarSettings.parrotNick))
		{
			ActionSender.getInstance().chat(text);
		}
	}

	public final void handle(String text)
	{
		ActionSender.getInstance().chat(text);
		this.messages.addElement(PlayerInfo.getInstance().self.name + ": " + text);
	}

	/** 0 shows the log, 1 returns to the game. */
	public final void handleAction(int action, int arg)
	{
		if(action == 1)
		{
			GameCore.returnToGame();
			return;
		}
		Stats.unread = 0;
		GameCore.show(this);
	}

	public final void paint(Graphics g)
	{
		Chrome chrome = Chrome.getInstance();
		chrome.draw(g, 0, 0, GameCore.height - Footer.height, GameCore.width, 0, 0, chrome.borderWidth, GameCore.width, Chrome.topBarHeight, 1, 1, chrome.borderColor, chrome.lightColor, "Chat");
		g.setColor(chrome.textColor);
		int y = GameCore.height - Footer.height - Screen.fontHeight - 4;
		// Drawn bottom-up from the newest message, with each message's wrapped lines in reverse
		// order; drawing stops when y reaches the title bar, so older messages are left off.
		for(int i = this.messages.size() - 1; i >= 0 && y > Chrome.topBarHeight; i--)
		{
			String[] lines = GameCore.bodyFont.wrap((String) this.messages.elementAt(i), GameCore.width - 10);
			for(int j = lines.length - 1; j >= 0; j--, y -= Screen.fontHeight)
			{
				GameCore.bodyFont.drawString(g, lines[j], 5, y, 0);
			}
		}
		super.paint(g);
	}
}
