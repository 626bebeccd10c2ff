/*
 * Checks the repeating switches of the game menu, the user id prompt, the pet entry and the
 * entries that depend on the map. pulse() turns a switch on, expects exactly three messages within
 * three and a half periods and checks the value in the first one. It then turns the switch off,
 * waits one period for a send already in flight, discards what came, and expects silence for two
 * more periods.
 */
package unnamed;

import static org.junit.Assert.*;

import org.junit.Before;
import org.junit.Test;

import main.GameCore;
import main.GameMidlet;

public class GameMenuTest
{
	@Before
	public void setUp() throws Exception
	{
		Harness.start();
		Harness.reset();
	}

	/** Opens the entry from the game menu, turns it on, counts its messages, turns it off. */
	private void pulse(String entry, String title, int type, int value, long period) throws Exception
	{
		Harness.press(-6);
		Harness.choose(entry);
		if(title != null)
		{
			// Passes only when the menu has two items, whatever title holds.
			assertEquals(title, MenuManager.getInstance().items.size() == 2 ? title : null);
			assertEquals("Bật|Đóng|", Harness.menu());
			Harness.choose("Bật");
		}
		// For a 500 ms period the window is 1750 ms.
		Harness.pause(period * 3 + period / 2);
		assertEquals(3, Harness.count(type));
		Message m = Harness.next(type);
		// Type 20 carries its value as a byte, the others as an int.
		assertEquals(value, type == 20 ? m.data.readByte() : m.data.readInt());
		Harness.press(-6);
		Harness.choose(entry);
		if(title != null)
		{
			assertEquals("Tắt|Đóng|", Harness.menu());
			Harness.choose("Tắt");
		}
		Harness.pause(period);
		Harness.received.removeAllElements();
		Harness.pause(period * 2);
		assertEquals(0, Harness.count(type));
	}

	@Test
	public void emoteToggleSendsRequest5Every500ms() throws Exception
	{
		pulse("Auto Cảm Xúc", "", 21, 5, 500);
	}

	@Test
	public void skillToggleSendsRequest8Every500ms() throws Exception
	{
		pulse("Auto Kỹ Năng", "", 21, 8, 500);
	}

	@Test
	public void slowPulseSendsRequest6Every2s() throws Exception
	{
		// A null title means the entry toggles directly, with no on/off menu.
		pulse("Auto Chậm", null, 21, 6, 2000);
	}

	@Test
	public void parrotMenusSend10And11Every500ms() throws Exception
	{
		pulse("Auto Hành Động 1", "", 20, 10, 500);
		pulse("Auto Hành Động 2", "", 20, 11, 500);
	}

	@Test
	public void aSecondOnStartsNoSecondLoop() throws Exception
	{
		new ParrotTaskA(true).apply();
		Harness.pause(250);
		// A second apply while the loop runs starts no other loop: 1.75 s still gives three sends.
		new ParrotTaskA(true).apply();
		Harness.pause(1500);
		new ParrotTaskA(false).apply();
		assertEquals(3, Harness.count(20));
		// Lets the stopped loop finish before the next test.
		Harness.pause(500);
	}

	@Test
	public void userIdPromptSendsTheIdAndMovesThePlayer() throws Exception
	{
		Harness.press(-6);
		Harness.choose("Nhập ID");
		assertEquals(GameCore.inputDialog, GameCore.modal);
		Harness.type("42");
		Harness.press(-6);
		Message m = Harness.next(5);
		assertEquals(42, m.data.readInt());
		assertEquals(-1, m.data.readInt());
		// Confirming 42 sends 42 and -1 and puts the player at 24, 24.
		assertEquals(24, GameMidlet.player.posX);
		assertEquals(24, GameMidlet.player.posY);
	}

	@Test
	public void anEmptyIdChangesNothing() throws Exception
	{
		GameMidlet.player.posX = 100;
		new UserIdPrompt(0).apply();
		Harness.press(-6);
		Harness.pause(300);
		// Text that is not a number sends nothing and leaves posX at 100.
		GameCore.inputDialog.textField.setText("abc");
		new UserIdPrompt(1).apply();
		assertEquals(0, Harness.count(5));
		assertEquals(100, GameMidlet.player.posX);
	}

	@Test
	public void petRaceSendsAction27() throws Exception
	{
		Harness.press(-6);
		Harness.choose("Thú cưng");
		Harness.choose("Auto đua Pet");
		Message m = Harness.next(11);
		assertEquals(27, m.data.readInt());
	}

	@Test
	public void mapEntriesFollowTheMapAndTheirFlags() throws Exception
	{
		Harness.map(6, -1);
		Harness.press(-6);
		Harness.choose("Bật Auto Hỗ Trợ");
		assertTrue(AutoAssist.supportEnabled);
		Harness.press(-6);
		assertTrue(Harness.menu().contains("Tắt Auto Hỗ Trợ|"));
		Harness.choose("Bật Auto Anh-Việt");
		assertTrue(AutoAssist.translateEnabled);
		Harness.map(58, -1);
		Harness.press(-6);
		// On map 58 the event submenu is not offered.
		assertFalse(Harness.menu().contains("Menu Event"));
		Harness.choose("Bật VIP Phù Thủy");
		assertTrue(AutoBot2.chatEnabled);
	}
}
