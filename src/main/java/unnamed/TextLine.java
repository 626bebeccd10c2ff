package unnamed;

/**
 * One wrapped line of a TextPanel.
 */
public final class TextLine
{
	public int x;
	public int y;
	public String text;
	/**
	 * Not set by the constructor; stays 0 unless assigned.
	 */
	public int align;

	public TextLine(int x, int y, String text)
	{
		this.x = x;
		this.y = y;
		this.text = text;
	}
}
