package unnamed;

import java.util.Vector;

/**
 * The keywords of the chat filter: words, and extraWords from the names list of the settings.
 */
public final class WordList
{
	public static String[] words = { "hack", "lua dao", "ban acc", "free xu" };
	public static String[] extraWords = new String[0];

	/** Takes the first count names of AutoBot2.blockedWords as extraWords, skipping empty ones; -1 takes them all. */
	public WordList(int count)
	{
		String[] names = AutoBot2.blockedWords;
		// A negative count or one past the list takes every name; 0 takes none.
		if(count < 0 || count > names.length)
		{
			count = names.length;
		}
		Vector kept = new Vector();
		for(int i = 0; i < count; i++)
		{
			if(names[i].length() > 0)
			{
				kept.addElement(names[i]);
			}
		}
		// Replaced, not added to: a new WordList drops the extraWords of the last one.
		extraWords = new String[kept.size()];
		kept.copyInto(extraWords);
	}
}
