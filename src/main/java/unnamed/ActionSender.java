/*
 * Sends each player action as a Message whose type number, 1 to 7, picks the action, with the
 * arguments written in parameter order; one shared instance is made on first use.
 */
package unnamed;

/**
 * Player actions sent to the server, each its own message type (1 to 7).
 */
public final class ActionSender
{
	private static ActionSender instance;

	public static ActionSender getInstance()
	{
		if(instance == null)
		{
			instance = new ActionSender();
		}
		return instance;
	}

	public final void interact(int id, int action)
	{
		new Message(1).putInt(id).putInt(action).send();
	}

	public final void chat(String text)
	{
		new Message(2).putUTF(text).send();
	}

	public final void eat(short item)
	{
		new Message(3).putShort(item).send();
	}

	public final void changeMap(int map, int gate)
	{
		new Message(4).putInt(map).putInt(gate).send();
	}

	public final void request(int id, int arg)
	{
		new Message(5).putInt(id).putInt(arg).send();
	}

	/**
	 * The three ints go out unnamed, in the order a, b, c.
	 */
	public final void send(int a, int b, int c)
	{
		new Message(6).putInt(a).putInt(b).putInt(c).send();
	}

	public final void sendSkill(int skill, int target, int option)
	{
		new Message(7).putInt(skill).putInt(target).putInt(option).send();
	}
}
