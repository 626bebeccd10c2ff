package unnamed;

import javax.microedition.lcdui.Graphics;

import main.GameCore;

/**
 * A one-line text field: typed characters are added, backspace (8) and clear (-8) remove the
 * last one. Its view command removes the last character too.
 */
public final class TextInput implements Action
{
	public String text = "";
	public int x;
	public int y;
	public int width = 100;
	public int height = 18;
	/** Drawn this far below y, halving every frame: the field slides up into place. */
	public int offsetY;
	public boolean showCursor = true;
	private boolean focused;

	public final void setText(String text)
	{
		this.text = text;
	}

	public final void setFocus(boolean focus)
	{
		this.focused = focus;
	}

	public final void addChar(int key)
	{
		// Either code deletes the last character.
		if(key == 8 || key == -8)
		{
			apply();
		}
		else if(key >= ' ')
		{
			this.text += (char) key;
			// Counted for Text.filter, which resets the count.
			Text.pending++;
		}
	}

	/**
	 * Also the view command's action; on empty text it does nothing.
	 */
	public final void apply()
	{
		if(this.text.length() > 0)
		{
			this.text = this.text.substring(0, this.text.length() - 1);
		}
	}

	public final MenuItem createView()
	{
		return new MenuItem("Xóa", this);
	}

	public final void update()
	{
		// Integer halving: 40, 20, 10, 5, 2, 1, 0, so the slide ends in six frames.
		this.offsetY /= 2;
		// Blinks 5 frames on, 5 off; never shown without focus.
		this.showCursor = this.focused && GameCore.frameCount % 10 < 5;
	}

	public final void draw(Graphics g)
	{
		int top = this.y + this.offsetY;
		Draw.fill(this.x, top, this.width, this.height, 0xffffff, g);
		g.setColor(Chrome.getInstance().borderColor);
		g.drawRect(this.x, top, this.width - 1, this.height - 1);
		g.setColor(0);
		String shown = this.showCursor ? this.text + "|" : this.text;
		// Text wider than the field less 3 px each side shifts left by the excess, so its end and
		// the cursor stay visible. E.g. width 100, text 120: shifted 26 px.
		int overflow = GameCore.bodyFont.width(shown) - (this.width - 6);
		GameCore.bodyFont.drawString(g, shown, this.x + 3 - (overflow > 0 ? overflow : 0), top + 2, 0);
	}
}
