package unnamed;

/**
 * Quest completion (message type 26).
 */
public final class QuestService
{
	private static QuestService instance;

	public static QuestService getInstance()
	{
		if(instance == null)
		{
			instance = new QuestService();
		}
		return instance;
	}

	public final void complete(short quest)
	{
		// The quest goes as a short, its only payload.
		new Message(26).putShort(quest).send();
	}
}
