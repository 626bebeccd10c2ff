package unnamed;

/**
 * One element of an Animator pool.
 */
public final class Flake
{
	/**
	 * The fields start at zero; nothing in this class moves the flake.
	 */
	public int x;
	public int y;
	public int frame;
	public int speedX;
	public int speedY;
}
