package unnamed;

import javax.microedition.lcdui.Graphics;

import main.GameCore;

/**
 * Draws panels, menus and the soft-key bar in the colours of the theme chosen in
 * AvatarThemeMenu, read when the program starts.
 */
public final class Chrome
{
	private static Chrome instance;
	public static int topBarHeight = 18;
	public int borderWidth = 2;
	/**
	 * Read once, when the instance is first made; a later theme change does not reach this
	 * instance.
	 */
	public int bodyColor = AvatarThemeMenu.getColor0();
	public int lightColor = AvatarThemeMenu.getColor1();
	public int titleColor = AvatarThemeMenu.getColor2();
	public int borderColor = AvatarThemeMenu.getColor3();
	public int selectColor = AvatarThemeMenu.getColor4();
	public int textColor = AvatarThemeMenu.getColor5();
	public int accentColor = AvatarThemeMenu.getColor6();
	public int accentDarkColor = AvatarThemeMenu.getColor7();
	public int accentLightColor = AvatarThemeMenu.getColor8();

	public static Chrome getInstance()
	{
		if(instance == null)
		{
			instance = new Chrome();
		}
		return instance;
	}

	public static void drawBar(int x, int y, int width, int height, int rgb, Graphics g)
	{
		Draw.fill(x, y, width, height, rgb, g);
	}

	/**
	 * A panel at (x, y): a drop shadow offset by (shadowX, shadowY) unless both are 0, a border,
	 * the body (if filled is not 0), and a title bar of titleHeight with the title in a tab of
	 * titleWidth (if titled is not 0).
	 */
	public final void draw(Graphics g, int x, int y, int height, int width, int shadowX, int shadowY, int border, int titleWidth, int titleHeight, int titled, int filled, int frameColor, int titleTextColor, String title)
	{
		if(shadowX != 0 || shadowY != 0)
		{
			Draw.fill(x + shadowX, y + shadowY, width, height, 0x404040, g);
		}
		Draw.fill(x, y, width, height, frameColor, g);
		if(filled != 0)
		{
			// The body is inset by border on each side: width 100 with border 2 gives 96.
			Draw.fill(x + border, y + border, width - 2 * border, height - 2 * border, this.lightColor, g);
		}
		if(titled != 0)
		{
			// The bar starts at y + border, so it is titleHeight - border tall and ends at y +
			// titleHeight.
			Draw.fill(x + border, y + border, width - 2 * border, titleHeight - border, this.bodyColor, g);
			// The tab is limited to the inner width and centred.
			int tab = titleWidth < width - 2 * border ? titleWidth : width - 2 * border;
			Draw.fill(x + (width - tab) / 2, y + border, tab, titleHeight - border, this.titleColor, g);
			g.setColor(titleTextColor);
			GameCore.font.drawString(g, title, x + width / 2, y + border, 2);
		}
	}

	/** The soft-key bar: left, centre and right labels. */
	public final void drawSoftKeys(Graphics g, MenuItem left, MenuItem view, MenuItem right)
	{
		int y = GameCore.height - Footer.height;
		Draw.fill(0, y, GameCore.width, Footer.height, this.borderColor, g);
		// A one-pixel accent line on top of the bar.
		Draw.fill(0, y, GameCore.width, 1, this.accentColor, g);
		g.setColor(this.accentLightColor);
		if(left != null)
		{
			GameCore.font.drawString(g, left.label, 3, y + 2, 0);
		}
		if(view != null)
		{
			view.draw(g, GameCore.width / 2, y + 2);
		}
		if(right != null)
		{
			GameCore.font.drawString(g, right.label, GameCore.width - 3, y + 2, 1);
		}
	}
}
