package unnamed;

import javax.microedition.lcdui.Graphics;

import main.GameCore;

/**
 * The bubble that shows an item above the entity it is used on, for three seconds.
 */
public final class ItemDialog extends Entity
{
	public boolean visible;
	public long timestamp;
	public short itemId;

	public final void update()
	{
		// Three seconds measured from timestamp on the GameCore clock.
		if(GameCore.nowMillis() - this.timestamp > 3000L)
		{
			GameState.remove(this);
		}
	}

	public final void render(Graphics g)
	{
		if(this.visible)
		{
			String text = String.valueOf(this.itemId);
			// The name is looked up in the list of the last type received; the id is shown if the
			// item is not found.
			GameItem item = GameItem.findById(ItemMenu.type == 1 ? Inventory.rareItems : Inventory.items, this.itemId);
			if(item != null)
			{
				text = item.name;
			}
			int w = GameCore.bodyFont.width(text) + 6;
			// The box is 6 px wider than the text, centred on x and 20 px above the entity.
			Draw.fill(this.x - w / 2, this.y - 20, w, GameCore.bodyFont.getHeight(), 0xffffff, g);
			g.setColor(0);
			GameCore.bodyFont.drawString(g, text, this.x, this.y - 20, 2);
		}
	}
}
