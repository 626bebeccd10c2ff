/*
 * Checks the startup state: the harness start notice, a map whose named player lands at index 1 of
 * GameState.players, and a key-opened menu with fixed leading entries and a final "Đóng".
 */
package unnamed;

import static org.junit.Assert.*;

import org.junit.Before;
import org.junit.Test;

import main.GameCore;

public class StartTest
{
	@Before
	public void setUp() throws Exception
	{
		Harness.start();
		Harness.reset();
	}

	@Test
	public void startShowsTheUpdateNoticeAndTheLeftSoftKeyOpensTheGameMenu() throws Exception
	{
		assertEquals("Test notice", Harness.startNotice);
		Harness.map(6, -1, "ban", 140, 120);
		assertEquals("ban", ((PlayerEntry) GameState.players.elementAt(1)).name);
		Harness.press(-6);
		String menu = Harness.menu();
		assertTrue(menu, menu.startsWith("Đổi giao diện|Menu Event|Bật Auto Anh-Việt|Bật Auto Hỗ Trợ|Auto Bán Kim Cương|"));
		assertTrue(menu, menu.endsWith("Đóng|"));
		Harness.press(-7);
		assertNull(GameCore.modal);
	}
}
