package unnamed;

/**
 * What a MenuItem runs when it is chosen.
 */
public interface Action
{
	/**
	 * Runs when its MenuItem is chosen.
	 */
	void apply();
}
