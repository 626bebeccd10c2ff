/*
 * A singleton one-line chat entry screen. open() feeds the first key and, if that yields text,
 * arms the listener. keyInput() then appends keys while inputActive is set. The right command
 * (action 1) hands the text to the listener and clears the field, and the left command (action 0)
 * clears it without sending. layout() places the field above the bottom bar, both on construction
 * and on each open.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

import main.GameCore;

public final class ChatScreen extends GameCanvas
{
	public static ChatScreen instance;
	public TextInput inputField;
	/**
	 * Static, and set true only by open() when the field ends up with text; keyInput ignores keys
	 * while it is false.
	 */
	public static boolean inputActive = false;
	public ChatListener listener;
	private long lastSendTime;

	public final void handleAction(int action, int unused)
	{
		switch(action)
		{
			case 0:
				inputField.setText("");
				inputActive = false;
				inputField.setFocus(true);
				return;
			case 1:
				long now;
				// A send within 2000 ms of the last one is dropped, and lastSendTime moves only
				// when a listener actually received the text.
				if((now = System.currentTimeMillis()) - this.lastSendTime < 2000L)
				{
					return;
				}

				if(this.listener != null)
				{
					this.listener.handle(inputField.text);
					inputField.setText("");
					inputActive = false;
					inputField.setFocus(true);
					this.lastSendTime = now;
				}
			default:
		}
	}

	protected ChatScreen()
	{
		leftCommand = new MenuItem(Strings.cancelText, 0);
		rightCommand = new MenuItem(Strings.sendText, 1);
		this.inputField = new TextInput();
		this.inputField.showCursor = false;
		this.inputField.setFocus(true);
		layout();
		this.inputField.x = (GameCore.width - this.inputField.width) / 2;
		this.inputField.offsetY = 40;
		this.view = this.inputField.createView();
	}

	public final void layout()
	{
		this.inputField.y = GameCore.bottomY - GameCore.bottomBarHeight - this.inputField.height - 5;
		if(Platform.touchEnabled)
		{
			this.inputField.y -= 2 * GameCanvas.scale;
		}

		this.inputField.width = GameCore.width - 10;
	}

	public final void keyInput(int key)
	{
		if(inputActive)
		{
			this.inputField.addChar(key);
		}
	}

	public static ChatScreen getInstance()
	{
		if(instance == null)
		{
			return instance = new ChatScreen();
		}
		else
		{
			return instance;
		}
	}

	public final void open(int key, ChatListener listener)
	{
		if(GameCore.modal != null)
		{
			return;
		}
		else
		{
			this.inputField.addChar(key);
			// A key that leaves the field empty keeps the screen inactive and keeps the previous
			// listener.
			if(!this.inputField.text.equals(""))
			{
				this.listener = listener;
				inputActive = true;
			}

			layout();
		}
	}

	public final void update()
	{
		this.inputField.update();
		// While Text.pending is positive, the field text is run through Text.filter on every
		// update.
		if(Text.pending > 0)
		{
			this.inputField.setText(Text.filter(this.inputField.text));
		}

		if(Platform.touchEnabled && GameCore.inputMode != 0)
		{
			GameCore.touchMenu.handle(this.leftCommand, this.rightCommand, this.view);
		}
		else
		{
			super.update();
		}
	}

	public final void paint(Graphics graphics)
	{
		if(Platform.touchEnabled)
		{
			Platform.drawMenu(graphics, this.leftCommand, this.rightCommand, this.view);
		}
		else
		{
			super.paint(graphics);
		}

		this.inputField.draw(graphics);
	}
}
