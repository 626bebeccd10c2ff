package unnamed;

import java.util.Vector;

/**
 * The quests of the server's quest message, in order.
 */
public final class Quests
{
	/**
	 * Index i holds quest i + 1 as Inventory.questIndex counts them.
	 */
	public static Vector list = new Vector();
}
