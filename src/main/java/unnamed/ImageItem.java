package unnamed;

/**
 * An image placed in a TextPanel: column 0, 1 or 2 (left, middle, right), drawn with that anchor.
 */
public final class ImageItem
{
	public int imageId;
	public int column;
	public int y;
	/**
	 * A Graphics anchor. height stays 0 until set.
	 */
	public int anchor;
	public int height;

	public ImageItem(int imageId, int column, int y, int anchor)
	{
		this.imageId = imageId;
		this.column = column;
		this.y = y;
		this.anchor = anchor;
	}
}
