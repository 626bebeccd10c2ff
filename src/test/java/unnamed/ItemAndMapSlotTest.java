/*
 * Checks using an item from the item menu and loading a map slot from the map screen, after setUp
 * places the player on map 6. items() sends a one-item list in a given slot state and picks "Táo
 * x3" through the menus. focusActor() adds one entity, focuses it with a key press and sets its
 * kind to 9. slots() sends two slots, one with a tile and one with -1, -1, and opens the map
 * screen.
 */
package unnamed;

import static org.junit.Assert.*;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.Before;
import org.junit.Test;

import main.GameCore;
import main.GameMidlet;

public class ItemAndMapSlotTest
{
	@Before
	public void setUp() throws Exception
	{
		Harness.start();
		Harness.reset();
		Harness.map(6, -1);
	}

	private static void items(int slotState) throws Exception
	{
		Harness.server(new Message(9).putByte(0).putByte(slotState).putShort(5).putShort(3).putByte(0).putUTF("Táo"));
		// Waits on both the state and the list so the menu is built from this message.
		Harness.waitFor(() -> ItemMenu.getInstance().slot.state == slotState && Inventory.items.size() == 1);
		Harness.press(-6);
		Harness.choose("Vật phẩm");
		Harness.choose("Táo x3");
	}

	private static void focusActor() throws Exception
	{
		Harness.server(new Message(6).putByte(0).putByte(0).putShort(1).putInt(1).putShort(50).putShort(60));
		Harness.waitFor(() -> GameState.entities.size() == 1);
		Harness.press(-3);
		assertNotNull(GameState.focus);
		((Entity) GameState.focus).kind = 9;
	}

	@Test
	public void itemIsUsedOnTheFocusedEntity() throws Exception
	{
		items(0);
		// With nothing focused, choosing the item sends no use message.
		assertEquals(0, Harness.count(25));
		focusActor();
		items(0);
		Message m = Harness.next(25);
		assertEquals(0, m.data.readByte());
		// The use message carries the slot state, the focused entity's kind 9 and item id 5.
		assertEquals(9, m.data.readByte());
		assertEquals(5, m.data.readShort());
	}

	@Test
	public void fromASlotInState4TheItemIsShownFirst() throws Exception
	{
		focusActor();
		items(4);
		ItemDialog dialog = ItemMenu.getInstance().dialog;
		// In state 4 the item dialog takes the focus and is shown, and the use message still goes
		// out with state 4.
		assertSame(dialog, GameState.focus);
		assertTrue(dialog.visible);
		Message m = Harness.next(25);
		m.data.readByte();
		assertEquals(4, m.data.readByte());
	}

	@Test
	public void aRareItemsBubbleShowsItsName() throws Exception
	{
		focusActor();
		// The first byte 1 puts the item in the rare list and sets the menu type to 1.
		Harness.server(new Message(9).putByte(1).putByte(4).putShort(102).putShort(1).putByte(0).putUTF("Kim cương"));
		Harness.waitFor(() -> ItemMenu.type == 1 && Inventory.rareItems.size() == 1);
		Harness.press(-6);
		Harness.choose("Vật phẩm");
		Harness.choose("Kim cương x1");
		Image image = Image.createImage(200, 100);
		Graphics g = image.getGraphics();
		g.setColor(0);
		g.fillRect(0, 0, 200, 100);
		ItemDialog dialog = ItemMenu.getInstance().dialog;
		dialog.x = 100;
		dialog.y = 50;
		dialog.render(g);
		int[] row = new int[200];
		image.getRGB(row, 0, 200, 0, 30, 200, 1);
		int white = 0;
		for(int i = 0; i < 200; i++)
		{
			white += (row[i] & 0xffffff) == 0xffffff ? 1 : 0;
		}
		// Row 30 crosses the bubble over the dialog at 100, 50, and its white run is the name's
		// width plus 6.
		assertEquals(GameCore.bodyFont.width("Kim cương") + 6, white);
	}

	private static void slots() throws Exception
	{
		Harness.server(new Message(10).putUTF("Nhà").putShort(3).putShort(4).putUTF("Chợ").putShort(-1).putShort(-1));
		Harness.pause(200);
		Harness.press(-6);
		Harness.choose("Bản đồ");
		assertSame(MapScreen.getInstance(), GameCore.currentScreen);
	}

	@Test
	public void loadingASlotWithATileMovesThePlayerThere() throws Exception
	{
		slots();
		Harness.press(-5);
		// Tile 3, 4 at 24 pixels a cell gives 72, 96.
		assertEquals(72, GameMidlet.player.posX);
		assertEquals(96, GameMidlet.player.posY);
		assertTrue(MapScreen.loaded && MapScreen.busy);
		MapScreen screen = MapScreen.getInstance();
		// While the slot is loaded and busy, the left command and the view are cleared.
		assertNull(screen.leftCommand);
		assertNull(screen.view);
		Harness.press(-7);
		// Confirming sends slot 0 and its name, then closes the screen.
		Message m = Harness.next(30);
		assertEquals(0, m.data.readByte());
		assertEquals("Nhà", m.data.readUTF());
		assertNull(GameCore.currentScreen);
	}

	@Test
	public void aSlotWithoutATileLeavesThePlayer() throws Exception
	{
		slots();
		// Moves to the second slot, whose -1 tile leaves x at 100.
		Harness.press(-2);
		Harness.press(-5);
		assertEquals(100, GameMidlet.player.posX);
		assertTrue(MapScreen.loaded);
		Harness.press(-7);
		Message m = Harness.next(30);
		assertEquals(1, m.data.readByte());
		assertEquals("Chợ", m.data.readUTF());
	}
}
