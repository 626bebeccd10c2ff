package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import main.GameCore;

/**
 * The list menu over the current screen: up and down pick an item, the fire or left soft key
 * (or a tap) runs it, the right soft key closes. As an Action it closes the menu.
 */
public final class MenuManager extends GameCanvas implements Action
{
	/**
	 * One menu serves every screen; open replaces its items, so only one menu shows at a time.
	 */
	private static MenuManager instance;
	private MenuItem selectKey = new MenuItem(Strings.labelSelect, this);
	private MenuItem closeKey = new MenuItem("Đóng", this);
	public String title;
	public Vector items = new Vector();
	private int selected;
	/** The first item on screen, when there are more than fit. */
	private int first;
	/** 1 centres the list, 0 puts it above the left soft key. */
	private int style = 1;

	public static MenuManager getInstance()
	{
		if(instance == null)
		{
			instance = new MenuManager();
		}
		return instance;
	}

	/**
	 * open leaves style as it is, so the style set here also holds for later menus.
	 */
	public final void show(Vector items, int style)
	{
		this.style = style;
		open(null, items);
	}

	/**
	 * Selection and scroll restart at the first item, and this menu becomes GameCore.modal.
	 */
	public final void open(String title, Vector items)
	{
		this.title = title;
		this.items = items;
		this.selected = 0;
		this.first = 0;
		GameCore.modal = this;
	}

	/**
	 * Clears the modal slot only while it still holds this menu, so anything opened meanwhile
	 * stays.
	 */
	public final void close()
	{
		if(GameCore.modal == this)
		{
			GameCore.modal = null;
		}
	}

	public final void apply()
	{
		close();
	}

	/** The menu closes, then the item runs, so that it can open the next one. */
	public final void choose(int index)
	{
		close();
		((MenuItem) this.items.elementAt(index)).activate();
	}

	private int rowHeight()
	{
		return GameCore.fontRenderer.getHeight() + 4;
	}

	private int titleHeight()
	{
		return this.title == null ? 0 : Chrome.topBarHeight;
	}

	private int rows()
	{
		// Rows that fit above the footer, less the title bar and 12 px of padding, capped at the
		// item count. E.g. height 320, footer 30, no title, row 18: (320 - 30 - 12) / 18 = 15.
		int fit = (GameCore.height - Footer.height - titleHeight() - 12) / rowHeight();
		return this.items.size() < fit ? this.items.size() : fit;
	}

	private int top()
	{
		int height = rows() * rowHeight() + titleHeight() + 8;
		// Style 1 centres the box in the space above the footer; any other style puts it right on
		// the footer.
		return this.style == 1 ? (GameCore.height - Footer.height - height) / 2 : GameCore.height - Footer.height - height;
	}

	public final void update()
	{
		int count = this.items.size();
		if(GameCore.keys[GameCore.KEY_UP])
		{
			// Adding count first keeps the index non-negative: from 0 it wraps to count - 1.
			this.selected = (this.selected + count - 1) % count;
		}
		else if(GameCore.keys[GameCore.KEY_DOWN])
		{
			this.selected = (this.selected + 1) % count;
		}
		else if(GameCore.keys[GameCore.KEY_FIRE] || GameCore.keys[GameCore.KEY_LEFT_SOFT])
		{
			choose(this.selected);
		}
		else if(GameCore.keys[GameCore.KEY_RIGHT_SOFT])
		{
			close();
		}
		else if(GameCore.released)
		{
			// A tap maps to a row below the 4 px border and the title; first is added since the
			// list may be scrolled.
			int row = (GameCore.pointerY - top() - 4 - titleHeight()) / rowHeight();
			if(row >= 0 && row < rows())
			{
				choose(this.first + row);
			}
		}
		// Scrolls just enough to keep the selection on screen, also after a wrap from last to
		// first.
		if(this.selected < this.first)
		{
			this.first = this.selected;
		}
		else if(this.selected >= this.first + rows())
		{
			this.first = this.selected - rows() + 1;
		}
	}

	public final void paint(Graphics g)
	{
		Chrome chrome = Chrome.getInstance();
		int width = GameCore.width - 20;
		int y = top();
		int height = rows() * rowHeight() + titleHeight() + 8;
		chrome.draw(g, 10, y, height, width, 2, 2, chrome.borderWidth, width, titleHeight(), this.title == null ? 0 : 1, 1, chrome.borderColor, chrome.lightColor, this.title);
		y += titleHeight() + 4;
		// Only the visible window from first is drawn.
		for(int i = this.first; i < this.first + rows(); i++, y += rowHeight())
		{
			if(i == this.selected)
			{
				Draw.fill(14, y, width - 8, rowHeight(), chrome.selectColor, g);
			}
			g.setColor(i == this.selected ? chrome.accentDarkColor : chrome.textColor);
			((MenuItem) this.items.elementAt(i)).draw(g, GameCore.width / 2, y + 2);
		}
		chrome.drawSoftKeys(g, this.selectKey, null, this.closeKey);
	}
}
