package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * Text in one lcdui Font, in its own colour or, for a colour below 0, in the current one. Align 0
 * is left, 1 right, 2 centred on x; y is the top of the text.
 */
public final class FontRenderer
{
	public Font font;
	public int color;

	public FontRenderer(int style, int size, int color)
	{
		this.font = Font.getFont(Font.FACE_SYSTEM, style, size);
		this.color = color;
	}

	public final void drawString(Graphics g, String text, int x, int y, int align)
	{
		g.setFont(this.font);
		// A colour below 0 keeps the colour already set on g.
		if(this.color >= 0)
		{
			g.setColor(this.color);
		}
		// TOP is always combined with the horizontal anchor, so y is always the top of the text.
		g.drawString(text, x, y, Graphics.TOP | (align == 1 ? Graphics.RIGHT : align == 2 ? Graphics.HCENTER : Graphics.LEFT));
	}

	public final int width(String text)
	{
		return this.font.stringWidth(text);
	}

	public final int getHeight()
	{
		return this.font.getHeight();
	}

	/** Breaks the text at its newlines and between words so that no line is wider than maxWidth. */
	public final String[] wrap(String text, int maxWidth)
	{
		Vector lines = new Vector();
		String[] paragraphs = SettingsMenu.splitString(text, "\n");
		for(int p = 0; p < paragraphs.length; p++)
		{
			String line = "";
			String[] words = SettingsMenu.splitString(paragraphs[p], " ");
			for(int i = 0; i < words.length; i++)
			{
				// The first word of a line never breaks, so a word wider than maxWidth stays on a
				// line of its own.
				String longer = line.length() == 0 ? words[i] : line + " " + words[i];
				if(line.length() > 0 && width(longer) > maxWidth)
				{
					lines.addElement(line);
					longer = words[i];
				}
				line = longer;
			}
			// Every paragraph adds at least one line, so an empty paragraph gives an empty line.
			lines.addElement(line);
		}
		String[] result = new String[lines.size()];
		lines.copyInto(result);
		return result;
	}
}
