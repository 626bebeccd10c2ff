package unnamed;

import java.util.Random;

/**
 * Random numbers and whole-degree trigonometry in 1/1024 fixed point.
 */
public final class MathUtil
{
	private static Random random = new Random();

	/** 0 to n - 1. */
	public static int next(int n)
	{
		// Masking the sign bit keeps the remainder non-negative. n of 0 or less gives 0.
		return n <= 0 ? 0 : (random.nextInt() & 0x7fffffff) % n;
	}

	public static int nextInt(int n)
	{
		return next(n);
	}

	/** From a to b, both included, in either order. */
	public static int range(int a, int b)
	{
		// range(5, 3) returns 3 + next(3), a value from 3 to 5.
		return a < b ? a + next(b - a + 1) : b + next(a - b + 1);
	}

	public static int abs(int value)
	{
		return value < 0 ? -value : value;
	}

	public static int normalizeAngle(int degrees)
	{
		degrees %= 360;
		// Java's % keeps the sign, so -30 becomes 330.
		return degrees < 0 ? degrees + 360 : degrees;
	}

	public static int cos(int degrees)
	{
		return (int) (Math.cos(Math.toRadians(degrees)) * 1024);
	}

	public static int sin(int degrees)
	{
		return (int) (Math.sin(Math.toRadians(degrees)) * 1024);
	}

	/** The direction of (dx, dy), y up, in whole degrees 0 to 359. */
	public static int angle(int dx, int dy)
	{
		int best = 0;
		long bestDot = Long.MIN_VALUE;
		// Tries all 360 degrees and keeps the one with the largest dot product. (0, 0) gives 0
		// because the first tie wins.
		for(int a = 0; a < 360; a++)
		{
			long dot = (long) dx * cos(a) + (long) dy * sin(a);
			if(dot > bestDot)
			{
				bestDot = dot;
				best = a;
			}
		}
		return best;
	}
}
