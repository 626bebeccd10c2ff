package unnamed;

/**
 * A particle of an effect, a flying value of the board, or a falling rectangle (ParticleTask).
 */
public final class Particle extends GameSprite
{
	public int kind;
	public int period;
	public int velX;
	public int velY;
	public int frame;
	public int width;
	public byte variant;
	public byte turnDir;
	public short value;
	public short targetX;
	public short targetY;
	public short speed;

	/**
	 * Only the position is set here; the other fields are filled by whoever makes it, as Session
	 * does for type 13.
	 */
	public Particle(int x, int y)
	{
		this.posX = x;
		this.posY = y;
	}
}
