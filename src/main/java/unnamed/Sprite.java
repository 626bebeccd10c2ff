package unnamed;

import javax.microedition.lcdui.Image;

/**
 * An animation sheet from the resources, cut in frames of frameWidth x frameHeight.
 */
public final class Sprite
{
	public Image image;
	public int frameWidth;
	public int frameHeight;

	public static Sprite load(String name, int frameWidth, int frameHeight)
	{
		Sprite sprite = new Sprite();
		sprite.frameWidth = frameWidth;
		sprite.frameHeight = frameHeight;
		try
		{
			// Names resolve to /GameHub/<name>.png among the resources.
			sprite.image = Image.createImage("/GameHub/" + name + ".png");
		}
		catch(Exception e)
		{
			// Any failure gives a blank image of one frame's size, so image is never null.
			sprite.image = Draw.blank(frameWidth, frameHeight);
		}
		return sprite;
	}
}
