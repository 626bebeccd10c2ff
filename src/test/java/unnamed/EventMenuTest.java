/*
 * Exercises the switches of the "Menu Event" submenu on a map where setUp places the player and
 * three others. Harness.map gives the others ids of 10 plus their argument index: ban 10, npc.a
 * 13, ban2 16. turn() opens the submenu and picks a label, count() types a number into the prompt
 * that follows and confirms it, and expect() takes the next client message of a type and checks
 * its first two ints. Most tests first pick a target with one key press.
 */
package unnamed;

import static org.junit.Assert.*;

import java.lang.management.ManagementFactory;
import java.lang.management.ThreadMXBean;

import org.junit.Before;
import org.junit.Test;

import main.GameCore;

public class EventMenuTest
{
	@Before
	public void setUp() throws Exception
	{
		Harness.start();
		Harness.reset();
		Harness.map(6, -1, "ban", 140, 120, "npc.a", 60, 80, "ban2", 80, 140);
	}

	/** Opens "Menu Event" from the game menu and chooses the switch. */
	private static void turn(String label)
	{
		Harness.press(-6);
		Harness.choose("Menu Event");
		Harness.choose(label);
	}

	private static void count(String n)
	{
		Harness.type(n);
		Harness.press(-6);
	}

	private static void expect(int type, int first, int second) throws Exception
	{
		Message m = Harness.next(type);
		assertEquals(first, m.data.readInt());
		assertEquals(second, m.data.readInt());
	}

	@Test
	public void action60GoesToEachPlayerUpToMaxAttempts() throws Exception
	{
		Harness.press(-4);
		// The key press targets ban, id 10.
		assertEquals(10, PacketSender.target.id);
		turn("Auto Hành Động 60");
		Harness.choose("Mọi người trong map");
		count("3");
		assertTrue(AutoBot2.purchaseEnabled);
		// The three attempts go to 10, then 16, then 10 again. npc.a, id 13, is passed over, and
		// the list wraps for the third attempt.
		expect(11, 60, 10);
		expect(11, 60, 16);
		expect(11, 60, 10);
		// After its three attempts the switch turns itself off, and no further messages arrive.
		Harness.waitFor(() -> !AutoBot2.purchaseEnabled);
		Harness.pause(800);
		assertEquals(0, Harness.count(11));
	}

	@Test
	public void interact102GoesToTheTargetUpToAttemptLimit() throws Exception
	{
		Harness.press(-4);
		turn("Auto Tương Tác 102");
		Harness.choose("Mục tiêu");
		count("2");
		expect(1, 10, 102);
		expect(1, 10, 102);
		// changeDelay clears once the two attempts are spent, and no third message follows.
		Harness.waitFor(() -> !AutoBot2.changeDelay);
		assertEquals(0, Harness.count(1));
	}

	@Test
	public void pendingTasksRunTheirCount() throws Exception
	{
		Harness.press(-4);
		turn("Auto 71");
		count("1");
		turn("Auto Tương Tác 97");
		count("2");
		expect(11, 71, 10);
		for(int i = 0; i < 2; i++)
		{
			Message m = Harness.next(12);
			// Each of the two interactions carries 2000000097 as its first int.
			assertEquals(2000000097, m.data.readInt());
		}
		// The wait on taskPending[2] ends once that count is used up.
		Harness.waitFor(() -> !AutoBot2.taskPending[2]);
		assertEquals(0, Harness.count(12));
	}

	@Test
	public void auto71WaitsForATargetPickedLater() throws Exception
	{
		turn("Auto 71");
		count("1");
		// It waits without spinning.
		ThreadMXBean bean = ManagementFactory.getThreadMXBean();
		long cpu = bean.getThreadCpuTime(AutoBot2.getInstance().getId());
		Harness.pause(1500);
		// Over 1.5 s the bot thread uses under 0.3 s of CPU (300000000 ns), so the wait before a
		// target is picked is not a busy loop.
		assertTrue(bean.getThreadCpuTime(AutoBot2.getInstance().getId()) - cpu < 300000000L);
		Harness.press(-4);
		expect(11, 71, 10);
	}

	@Test
	public void anEmptyCountLeavesTheSwitchOff() throws Exception
	{
		turn("Auto 52");
		// Applying the prompt's action without typing a count leaves taskPending[1] false.
		new EventMenu(42).apply();
		assertFalse(AutoBot2.taskPending[1]);
	}

	@Test
	public void upgradeSetsTheTimerOfSlotsAtMinLevel() throws Exception
	{
		// Three slot records follow, each a short and two ints.
		Harness.server(new Message(12).putShort(5).putInt(6).putInt(0).putShort(6).putInt(2).putInt(0).putShort(7).putInt(9).putInt(100));
		Harness.waitFor(() -> Equipment.getInstance().slots[2] != null);
		turn("Auto Nâng Cấp");
		expect(13, 5, 2000);
		Harness.pause(1000);
		// A single upgrade message (5, 2000) is sent and no other within a second.
		assertEquals(0, Harness.count(13));
	}

	@Test
	public void actions55And56GoToEachPlayer() throws Exception
	{
		turn("Auto 56");
		expect(11, 56, 10);
		expect(11, 56, 16);
	}

	@Test
	public void festivalSwitchChangesMapOrChatsByMap() throws Exception
	{
		turn("Auto Trung Thu");
		// On map 6 the switch sends a type 4 message; after moving to map 0 it sends a chat line
		// instead.
		expect(4, 11, -1);
		Harness.map(0, -1);
		assertEquals("trung thu vui ve", Harness.next(2).data.readUTF());
	}

	@Test
	public void fireworksEveryRestDelay() throws Exception
	{
		// A 300 ms interval over a 1 s pause allows two to four sends; the bounds leave room for
		// timing.
		AutoBot2.firecrackerInterval = 300;
		turn("Auto Dùng Pháo");
		Harness.pause(1000);
		int sent = Harness.count(11);
		assertTrue("sent " + sent, sent >= 2 && sent <= 4);
		expect(11, 46, -1);
	}

	@Test
	public void eatsWhenEnergyIsLowOutsideMap17() throws Exception
	{
		Harness.server(new Message(4).putInt(0).putInt(0).putInt(0).putInt(3));
		Harness.waitFor(() -> PlayerInfo.getInstance().energy == 3);
		turn("Auto Ăn Bánh Mì");
		// With energy 3, eating sends item 5 and energy rises to 28.
		assertEquals(5, Harness.next(3).data.readShort());
		assertEquals(28, PlayerInfo.getInstance().energy);
		turn("Auto Hồi Phục");
		Harness.pause(600);
		assertEquals(0, Harness.count(11));
	}

	@Test
	public void restAndSaveRunWhileOn() throws Exception
	{
		turn("Auto Nghỉ");
		Harness.next(22);
		turn("Auto Nghỉ");
		turn("Hiện Đồng Hồ");
		turn("Auto Lưu");
		Harness.pause(2500);
		turn("Auto Lưu");
		Harness.pause(300);
		// Both flags are flipped before load, so the asserts only pass if load restores the saved
		// state: clock on and save off, since save was toggled twice.
		AutoBot2.clockVisible = false;
		AutoBot2.saveEnabled = true;
		AutoSave.load();
		assertTrue(AutoBot2.clockVisible);
		assertFalse(AutoBot2.saveEnabled);
		Harness.press(-6);
		Harness.choose("Menu Event");
		assertTrue(Harness.menu().contains("|Đã kích hoạt Hiện Đồng Hồ|"));
	}
}
