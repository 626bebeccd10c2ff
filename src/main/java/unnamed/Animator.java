package unnamed;

import java.util.Random;
import java.util.Vector;

import javax.microedition.lcdui.Image;

/**
 * The overlay of ParticleEffect.draw while AutoBot2.overlayEnabled: six pools of 25 flakes with
 * their layers, two layers around the player, the follower picked by AutoBot2.followerId, and the
 * flash. Its art is blank placeholders.
 */
public final class Animator
{
	private static Animator instance;
	private Random rng = new Random();
	public int width;
	public int height;
	public int frame;
	public int tick;
	public int animSpeed = 3;
	public int posX;
	public int posY;
	public long lastFlashTime = System.currentTimeMillis();
	public Vector flakesA = pool();
	public Vector flakesB = pool();
	public Vector flakesC = pool();
	public Vector dropsA = pool();
	public Vector dropsB = pool();
	public Vector sparks = pool();
	public javax.microedition.lcdui.game.Sprite topLayer = layer(20, 20, 3);
	public javax.microedition.lcdui.game.Sprite sideLayer = layer(20, 20, 4);
	public javax.microedition.lcdui.game.Sprite flakesALayer = layer(8, 8, 4);
	public javax.microedition.lcdui.game.Sprite flakesBLayer = layer(8, 8, 3);
	public javax.microedition.lcdui.game.Sprite flakesCLayer = layer(8, 8, 4);
	public javax.microedition.lcdui.game.Sprite dropsALayer = layer(4, 12, 3);
	public javax.microedition.lcdui.game.Sprite dropsBLayer = layer(4, 12, 4);
	public javax.microedition.lcdui.game.Sprite sparksLayer = layer(6, 6, 8);
	public boolean topOn = true;
	public boolean sideOn = true;
	public boolean flakesAOn = true;
	public boolean flakesBOn = true;
	public boolean flakesCOn = true;
	public boolean dropsAOn = true;
	public boolean dropsBOn = true;
	public boolean sparksOn = true;
	public boolean flashOn = true;
	public Image shadow = GameState.shadowImage;
	/** One follower a value of AutoBot2.followerId, from 1; followers 1 to 3 have two rows of frames, the others three. */
	private Image[] followers = { Draw.blank(24, 48), Draw.blank(24, 48), Draw.blank(24, 48), Draw.blank(24, 72) };

	public static Animator get()
	{
		if(instance == null)
		{
			instance = new Animator();
		}
		return instance;
	}

	/** 0 to n - 1 when positive, else -(n - 1) to n - 1. */
	public final int random(int n, boolean positive)
	{
		// Masking the sign bit before % keeps value in 0 to n-1; n must be above 0. The sign comes
		// from a second draw, so n 5 gives -4 to 4.
		int value = (this.rng.nextInt() & 0x7fffffff) % n;
		return positive || this.rng.nextInt() > 0 ? value : -value;
	}

	public final Image image()
	{
		// followerId must be 1 or more: 1 to 4 pick 0 to 3, and 5 wraps to 0. 0 or less gives a
		// negative index.
		return this.followers[(AutoBot2.followerId - 1) % this.followers.length];
	}

	public final int frameHeight()
	{
		// A 48-pixel image with animSpeed 3 gives 16.
		return image().getHeight() / this.animSpeed;
	}

	private static Vector pool()
	{
		Vector flakes = new Vector();
		for(int i = 0; i < 25; i++)
		{
			Flake flake = new Flake();
			// Past the bottom, so the first paint places it.
			flake.y = Integer.MAX_VALUE / 2;
			flakes.addElement(flake);
		}
		return flakes;
	}

	private static javax.microedition.lcdui.game.Sprite layer(int frameWidth, int frameHeight, int frames)
	{
		// Frames lie side by side: 8 frames 6 wide make a strip 48 wide.
		return new javax.microedition.lcdui.game.Sprite(Draw.blank(frameWidth * frames, frameHeight), frameWidth, frameHeight);
	}
}
