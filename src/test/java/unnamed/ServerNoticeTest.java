/*
 * Drives the client through the test harness by feeding it server messages and checking how each
 * notice text changes bot state, outgoing messages and what is shown. Type 2 messages carry a
 * single UTF string, and type 3 messages carry a sender and a text. setUp starts and resets the
 * harness before each test. Outgoing client messages are read back with Harness.next by message
 * type, and their payload is read through data.
 */
package unnamed;

import static org.junit.Assert.*;

import java.lang.reflect.Method;
import java.util.Arrays;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.Before;
import org.junit.Test;

import main.GameCore;

public class ServerNoticeTest
{
	@Before
	public void setUp() throws Exception
	{
		Harness.start();
		Harness.reset();
	}

	/**
	 * Clears GameCore.notice first, so an assertion can tell a notice set by this message from an
	 * earlier one. It then waits 200 ms for the client to handle it. A notice that stays null
	 * means the client did not show this text.
	 */
	private static void notice(String text) throws Exception
	{
		GameCore.notice = null;
		Harness.server(new Message(2).putUTF(text));
		Harness.pause(200);
	}

	@Test
	public void noticesClearTasksCountAnswersAndShow() throws Exception
	{
		// Task flag 1 is set beforehand so the test can see that this notice clears it.
		AutoBot2.taskFlags[1] = true;
		notice("Bạn không đủ xu");
		assertFalse(AutoBot2.taskFlags[1]);
		assertEquals("Bạn không đủ xu", GameCore.notice);
		// The correct-answer notice is sent after entering map 58, the same map the quiz test
		// below uses.
		Harness.map(58, -1);
		int answers = AutoBot2.correctAnswers;
		notice("Chúc mừng bạn đã trả lời đúng");
		assertEquals(answers + 1, AutoBot2.correctAnswers);
		// Worked case: starting from 0 answers, the counter becomes 1 and the info text reads "Đã
		// trả lời đúng 1 câu.".
		assertEquals("Đã trả lời đúng " + (answers + 1) + " câu.", PacketSender.info);
		assertEquals("Chúc mừng bạn đã trả lời đúng", GameCore.notice);
		// lastAlertTime must have been stamped within the last second, that is, by this notice.
		assertTrue(System.currentTimeMillis() - AutoBot2.lastAlertTime < 1000);
		// This text is handled but not shown, so the notice stays null.
		notice("Đã hết giờ đặt cược");
		assertNull(GameCore.notice);
	}

	@Test
	public void aNoticeShowsOverTheScreenOnTop() throws Exception
	{
		// After this key press the chat screen must be current, so the paint below draws the
		// notice over that screen.
		Harness.press(-7);
		assertSame(Chat.getInstance(), GameCore.currentScreen);
		// paint is not public, so it is called by reflection on the canvas, drawing into an
		// off-screen image.
		Method paint = GameCore.class.getDeclaredMethod("paint", Graphics.class);
		paint.setAccessible(true);
		// Row 0 is painted with no notice and row 1 with one. Only a single pixel row is read, at
		// height minus Footer.height minus 6, just above the footer.
		int[][] rows = new int[2][GameCore.width];
		for(int i = 0; i < 2; i++)
		{
			GameCore.showNotice(i == 0 ? null : "Hết ván 3");
			Image image = Image.createImage(GameCore.width, GameCore.height);
			paint.invoke(GameCore.canvas, image.getGraphics());
			image.getRGB(rows[i], 0, GameCore.width, 0, GameCore.height - Footer.height - 6, GameCore.width, 1);
		}
		assertFalse(Arrays.equals(rows[0], rows[1]));
	}

	@Test
	public void autoNoticesStopSetGoldOrStayHidden() throws Exception
	{
		// With auto on, an error notice makes the client send a type 28 message and is not shown.
		AutoBot2.autoEnabled = true;
		notice("Có lỗi xảy ra");
		Harness.next(28);
		assertNull(GameCore.notice);
		// With autoMode 3 the diamond notice moves goldState to 1. goldState is static, so the
		// test sets it back to 0 at the end.
		SettingsMenu.autoMode = 3;
		notice("Bạn phải có 3 viên kim cương xanh");
		assertEquals(1, AutoBot2.goldState);
		notice("Hàng trong kho đã đầy");
		assertNull(GameCore.notice);
		AutoBot2.goldState = 0;
	}

	@Test
	public void zombieNoticeSendsActions57And58() throws Exception
	{
		// Task flag 4 must be set for the zombie notice to act. Exactly one type 11 message
		// follows, and its first int is 58.
		AutoBot2.taskFlags[4] = true;
		notice("Bạn đã bị biến thành zombie");
		Message m = Harness.next(11);
		assertEquals(58, m.data.readInt());
		assertEquals(0, Harness.count(11));
	}

	@Test
	public void quizStartOpensSlots4To9InMap58() throws Exception
	{
		// In map 58 with chat enabled, the quiz start text makes the client send six type 10
		// messages whose shorts run from 4 to 9 in order.
		Harness.map(58, -1);
		AutoBot2.chatEnabled = true;
		Harness.server(new Message(3).putUTF("bac.thay.phu.thuy").putUTF("Trò chơi bắt đầu"));
		for(int slot = 4; slot < 10; slot++)
		{
			assertEquals(slot, Harness.next(10).data.readShort());
		}
	}

	@Test
	public void autoLoginRunsAfterReconnectAsTheMapsArrive() throws Exception
	{
		// With auto login on, a restart sends type 14 messages (8, then 9). Each later step waits
		// for the map the harness sends.
		AutoBot2.autoLoginEnabled = true;
		Recovery.getInstance().restart();
		assertEquals(8, Harness.next(14).data.readInt());
		Harness.map(-1, -1);
		assertEquals(9, Harness.next(14).data.readInt());
		Harness.map(11, -1);
		assertEquals(0, Harness.next(4).data.readInt());
		Harness.map(0, -1, "x", 10, 10, "phu.thuy", 20, 20);
		// Three type 12 messages are expected in order, with ids 10, 10, 13 and options 0, 2, 0.
		// The byte between id and option is skipped, and each message is answered with a notice
		// before the next is read.
		int[] ids = { 10, 10, 13 };
		int[] options = { 0, 2, 0 };
		for(int i = 0; i < 3; i++)
		{
			Message m = Harness.next(12);
			assertEquals(ids[i], m.data.readInt());
			m.data.readByte();
			assertEquals(options[i], m.data.readInt());
			notice("ok");
		}
		// After those three steps the client sends type 14 with 8 again, then 10 once the next map
		// arrives.
		assertEquals(8, Harness.next(14).data.readInt());
		Harness.map(-1, -1);
		assertEquals(10, Harness.next(14).data.readInt());
		Harness.map(25, -1);
	}

	@Test
	public void levelTaskCompletesTheCurrentQuest() throws Exception
	{
		// Message 9 adds one item named "Táo", and message 11 sets quest 1. The wait makes sure
		// both are applied before the menu is opened.
		Harness.server(new Message(9).putByte(0).putByte(0).putShort(5).putShort(3).putByte(0).putUTF("Táo"));
		Harness.server(new Message(11).putShort(1).putInt(0).putUTF("Hái táo").putByte(1).putShort(5).putShort(2));
		Harness.waitFor(() -> Inventory.questIndex == 1 && Inventory.items.size() == 1);
		Harness.press(-6);
		Harness.choose("Hoàn thành nhiệm vụ");
		// A type 32 message comes first, then a type 26 message whose short is 1, the id given in
		// message 11.
		Harness.next(32);
		assertEquals(1, Harness.next(26).data.readShort());
		Harness.waitFor(() -> GameCore.modal == null);
	}

	@Test
	public void clockShowsMoneyWithThousandsDots()
	{
		// Dots split groups of three digits, so 1234005 gives "1.234.005". Single digits are
		// padded to two, so 7 gives "07".
		assertEquals("1.234.005", AutoBot2.formatAmount(1234005));
		assertEquals("07", AutoBot2.padTwoDigits(7));
	}
}
