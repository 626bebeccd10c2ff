package unnamed;

/**
 * Typed text waits here to be filtered: pending counts the characters typed since the last
 * filter, and filter keeps only what the chat takes.
 */
public final class Text
{
	public static int pending;
	public static int maxLength = 100;

	/** Drops control characters and cuts the text to maxLength. */
	public static String filter(String text)
	{
		// Resets the typed count even when nothing is kept.
		pending = 0;
		StringBuffer sb = new StringBuffer();
		// Stops once maxLength characters are kept: 150 printable characters give 100.
		for(int i = 0; i < text.length() && sb.length() < maxLength; i++)
		{
			// Control characters are those below a space, code 32.
			if(text.charAt(i) >= ' ')
			{
				sb.append(text.charAt(i));
			}
		}
		return sb.toString();
	}
}
