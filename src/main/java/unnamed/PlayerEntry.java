package unnamed;

import javax.microedition.lcdui.Graphics;

import main.GameCore;

/**
 * A player on the map, as the map message gives it.
 */
public final class PlayerEntry extends GameSprite
{
	public int id;
	public String name = "";
	public byte kind;

	public PlayerEntry()
	{
		this.type = 0;
	}

	public final void paint(Graphics g)
	{
		// Map coordinates are scaled to pixels; the name is drawn 20 px above, red for the target.
		int x = this.posX * GameCanvas.scale;
		int y = this.posY * GameCanvas.scale;
		g.drawImage(GameState.shadowImage, x, y, Graphics.VCENTER | Graphics.HCENTER);
		g.setColor(this == PacketSender.target ? 0xff0000 : 0);
		GameCore.font.drawString(g, this.name, x, y - 20, 2);
	}
}
