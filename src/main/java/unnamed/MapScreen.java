package unnamed;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import main.GameCore;

/**
 * The map slots of the server's map slots message: up and down pick one, its view command loads
 * it (MapLoadAction) and the confirm command then sends the choice (LoadCallback).
 */
public final class MapScreen extends GameCanvas
{
	private static MapScreen instance;
	public static boolean loaded;
	public static boolean busy;
	private Vector names = new Vector();
	private Vector tiles = new Vector();
	private int cursor;
	int tileX = -1;
	int tileY = -1;
	int loadedSlot = -1;

	public static MapScreen getInstance()
	{
		if(instance == null)
		{
			instance = new MapScreen();
		}
		return instance;
	}

	/** Each slot: name, tile x and tile y (-1 for a slot without a tile). */
	public final void readSlots(DataInputStream in) throws IOException
	{
		this.names.removeAllElements();
		this.tiles.removeAllElements();
		while(in.available() > 0)
		{
			this.names.addElement(in.readUTF());
			// Array initialiser elements are evaluated left to right, so x is read before y.
			this.tiles.addElement(new int[] { in.readShort(), in.readShort() });
		}
	}

	/** 0 opens the screen, 1 closes it. */
	public final void handleAction(int action, int arg)
	{
		if(action == 1)
		{
			GameCore.returnToGame();
			return;
		}
		// Every opening starts with nothing loaded and the first slot picked.
		loaded = false;
		busy = false;
		this.loadedSlot = -1;
		pick(0);
		GameCore.show(this);
	}

	private void pick(int slot)
	{
		this.leftCommand = new MenuItem(Strings.labelBack, 1, this);
		this.rightCommand = null;
		this.view = null;
		// With no slots there is only Back and no view command.
		if(this.names.size() == 0)
		{
			return;
		}
		// Wraps round: with 3 slots, up from 0 gives -1, which becomes 2; down from 2 gives 3,
		// which becomes 0.
		this.cursor = (slot + this.names.size()) % this.names.size();
		int[] tile = (int[]) this.tiles.elementAt(this.cursor);
		this.tileX = tile[0];
		this.tileY = tile[1];
		this.view = new MenuItem(Strings.labelSelect, new MapLoadAction(this, this.cursor, (String) this.names.elementAt(this.cursor)));
	}

	public final void prepare()
	{
		loaded = false;
		this.loadedSlot = -1;
	}

	public final void update()
	{
		// While busy, the cursor stays on the slot being loaded.
		if(!busy && GameCore.keys[GameCore.KEY_UP])
		{
			pick(this.cursor - 1);
		}
		else if(!busy && GameCore.keys[GameCore.KEY_DOWN])
		{
			pick(this.cursor + 1);
		}
		super.update();
	}

	public final void paint(Graphics g)
	{
		// The map is drawn underneath the list.
		GameCore.render(g);
		int y = 30;
		for(int i = 0; i < this.names.size(); i++, y += Screen.height + 4)
		{
			// The loaded slot's gold takes precedence over the cursor colour.
			Draw.fill(10, y - 2, GameCore.width - 20, Screen.height + 2, i == this.loadedSlot ? 0xffd700 : i == this.cursor ? Chrome.getInstance().selectColor : Chrome.getInstance().bodyColor, g);
			g.setColor(Chrome.getInstance().textColor);
			GameCore.font.drawString(g, (String) this.names.elementAt(i), GameCore.width / 2, y, 2);
		}
		super.paint(g);
	}
}
