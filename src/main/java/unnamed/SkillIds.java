package unnamed;

/**
 * The skill the Auto loop uses in map 23.
 */
public final class SkillIds
{
	/**
	 * Sent by the loop as the first int of message type 7, as the test checks.
	 */
	public static int skillId = 1;
}
