/*
 * Holds either a message with two soft-key items or a one-line text prompt; opening either makes
 * it GameCore.modal, so the frame loop gives it keys, updates and painting. In update, a chosen
 * soft key closes the dialog before its item runs, so the item can open another dialog without it
 * being closed at once. The prompt keeps its OK item in okCommand and copies it to the left key on
 * each update.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.TextField;

import main.GameCore;

/**
 * A dialog over the current screen: a message with two soft keys (show, confirm), or a text
 * prompt whose left soft key runs okCommand. A soft key closes the dialog before its command
 * runs; as an Action the dialog closes.
 */
public final class Dialogs extends GameCanvas implements Action
{
	public TextInput textField = new TextInput();
	private String title;
	private String text;
	private boolean prompt;
	private int maxLength;
	private int constraints;

	public final void show(String text, MenuItem left, MenuItem right)
	{
		this.title = null;
		this.text = text;
		this.prompt = false;
		this.leftCommand = left;
		this.rightCommand = right;
		GameCore.modal = this;
	}

	public static void confirm(String title, String text, Action action)
	{
		Dialogs dialog = GameCore.alertDialog;
		// "Có" runs the action; "Không" is the dialog itself, whose apply only closes it. The
		// title is set after show because show clears it.
		dialog.show(text, new MenuItem("Có", action), new MenuItem("Không", dialog));
		dialog.title = title;
	}

	public final void openTextPrompt(String title, int maxLength, int constraints)
	{
		this.title = title;
		this.text = null;
		this.prompt = true;
		this.maxLength = maxLength;
		this.constraints = constraints;
		this.textField.setText("");
		this.textField.setFocus(true);
		// The left key stays empty until the first update copies okCommand, which openPrompt sets
		// after this call.
		this.okCommand = null;
		this.leftCommand = null;
		this.rightCommand = new MenuItem(Strings.cancelText, this);
		GameCore.modal = this;
	}

	public final void openPrompt(String title, Action action, int constraints)
	{
		openTextPrompt(title, 52, constraints);
		this.okCommand = new MenuItem("OK", action);
	}

	public final void apply()
	{
		if(GameCore.modal == this)
		{
			GameCore.modal = null;
		}
	}

	public final void keyInput(int key)
	{
		// Codes below space always reach addChar. Printable ones are dropped when the text is at
		// maxLength, or when the field is NUMERIC and the key is not a digit: with 52 characters
		// typed, 'a' is ignored.
		if(!this.prompt || key >= ' ' && (this.textField.text.length() >= this.maxLength || this.constraints == TextField.NUMERIC && (key < '0' || key > '9')))
		{
			return;
		}
		this.textField.addChar(key);
	}

	public final void update()
	{
		if(this.prompt)
		{
			this.leftCommand = this.okCommand;
			this.textField.update();
		}
		MenuItem item = GameCore.keys[GameCore.KEY_LEFT_SOFT] || GameCore.keys[GameCore.KEY_FIRE] ? this.leftCommand : GameCore.keys[GameCore.KEY_RIGHT_SOFT] ? this.rightCommand : null;
		// A tap on the footer picks by half: on a 240-pixel screen, x 100 picks the left item.
		if(item == null && GameCore.released && GameCore.isPointerInside(0, GameCore.height - Footer.height, GameCore.width, Footer.height))
		{
			item = GameCore.pointerX < GameCore.width / 2 ? this.leftCommand : this.rightCommand;
		}
		// The right soft key closes the dialog even when it has no item.
		if(item != null || GameCore.keys[GameCore.KEY_RIGHT_SOFT])
		{
			apply();
		}
		if(item != null)
		{
			item.activate();
		}
	}

	public final void paint(Graphics g)
	{
		Chrome chrome = Chrome.getInstance();
		int width = GameCore.width - 20;
		String[] lines = this.text == null ? new String[0] : GameCore.bodyFont.wrap(this.text, width - 12);
		int titleHeight = this.title == null ? 0 : Chrome.topBarHeight;
		// A title of 18 and three 16-pixel lines give 18 + 12 + 48 = 78, centred in the space
		// above the footer.
		int height = titleHeight + 12 + (this.prompt ? this.textField.height + 4 : lines.length * Screen.fontHeight);
		int y = (GameCore.height - Footer.height - height) / 2;
		chrome.draw(g, 10, y, height, width, 2, 2, chrome.borderWidth, width, titleHeight, this.title == null ? 0 : 1, 1, chrome.borderColor, chrome.lightColor, this.title);
		y += titleHeight + 6;
		g.setColor(chrome.textColor);
		for(int i = 0; i < lines.length; i++, y += Screen.fontHeight)
		{
			GameCore.font.drawString(g, lines[i], GameCore.width / 2, y, 2);
		}
		if(this.prompt)
		{
			this.textField.x = 16;
			this.textField.y = y;
			this.textField.width = width - 12;
			this.textField.draw(g);
		}
		super.paint(g);
	}
}
