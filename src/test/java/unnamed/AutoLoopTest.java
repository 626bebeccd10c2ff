package unnamed;

import static org.junit.Assert.*;

import java.lang.reflect.Field;
import java.util.Calendar;

import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;

import org.junit.Before;
import org.junit.Test;

import main.GameCore;
import main.GameMidlet;

/**
 * Drives the auto loop and its settings forms through the harness as the user does, and checks the
 * messages the loop sends.
 */
public class AutoLoopTest
{
	@Before
	public void setUp() throws Exception
	{
		// Start, then reset, so each test begins from the same state.
		Harness.start();
		Harness.reset();
	}

	private static Form form()
	{
		// The form may not be current yet when the action returns, so this waits until it is.
		Harness.waitFor(() -> Display.getDisplay(GameMidlet.midlet).getCurrent() instanceof Form);
		return (Form) Display.getDisplay(GameMidlet.midlet).getCurrent();
	}

	/** Presses the form's "Lưu" or "Hủy" as the user does. */
	private static void command(Form form, String name) throws Exception
	{
		// The commands are private static fields, read by reflection and passed to commandAction
		// as the device would.
		Field field = SettingsMenu.class.getDeclaredField(name);
		field.setAccessible(true);
		AutoBot2.settingsMenu.commandAction((Command) field.get(null), form);
	}

	@Test
	public void autoMenuTurnsTheLoopOnAndOff() throws Exception
	{
		Harness.press(-6);
		Harness.choose("Auto Bán Kim Cương");
		// Labels are joined by '|', with a trailing one.
		assertEquals("Bật Auto|Cài đặt|", Harness.menu());
		Harness.choose("Bật Auto");
		assertTrue(AutoBot2.autoEnabled);
		Harness.press(-6);
		Harness.choose("Auto Bán Kim Cương");
		// The item now reads Tắt Auto since the loop is on.
		Harness.choose("Tắt Auto");
		assertFalse(AutoBot2.autoEnabled);
	}

	@Test
	public void settingsFormSavesAndCancels() throws Exception
	{
		new ActionHandler(58).apply();
		Form form = form();
		assertEquals("Cài đặt", form.getTitle());
		((TextField) form.get(1)).setString("12");
		((TextField) form.get(2)).setString("3");
		((ChoiceGroup) form.get(0)).setSelectedIndex(1, true);
		command(form, "cancelCommand");
		Harness.waitFor(() -> Display.getDisplay(GameMidlet.midlet).getCurrent() == GameCore.canvas);
		new ActionHandler(58).apply();
		form = form();
		// Shows 36, not the 12 typed: cancel dropped it.
		assertEquals("36", ((TextField) form.get(1)).getString());
		((TextField) form.get(1)).setString("");
		((ChoiceGroup) form.get(0)).setSelectedIndex(1, true);
		// Saving with the field empty must still succeed.
		command(form, "saveCommand");
		assertEquals("Đã lưu cài đặt !", GameCore.notice);
		Harness.waitFor(() -> Display.getDisplay(GameMidlet.midlet).getCurrent() == GameCore.canvas);
		// With no room the loop joins nothing and goes on; once the table is set, it joins room
		// 200 table 3 when not logged in at the lobby.
		AutoBot2.lastSlot = 1;
		new ActionHandler(57).apply();
		Harness.pause(2500);
		new ActionHandler(58).apply();
		form = form();
		((TextField) form.get(1)).setString("200");
		((TextField) form.get(2)).setString("3");
		command(form, "saveCommand");
		Message m = Harness.next(27);
		// The room goes as an unsigned byte, so 200 reads back as 200; the table follows as a
		// signed byte.
		assertEquals(200, m.data.readUnsignedByte());
		assertEquals(3, m.data.readByte());
	}

	@Test
	public void logoutTimeIsStoredAndReadBackAtTheStart() throws Exception
	{
		new ActionHandler(67).apply();
		Form form = form();
		assertEquals("Cài Đặt Đăng Xuất", form.getTitle());
		((TextField) form.get(0)).setString("01:02:03");
		command(form, "saveCommand");
		assertEquals(1, AutoBot2.logoutHour);
		assertEquals(2, AutoBot2.logoutMinute);
		assertEquals(3, AutoBot2.logoutSecond);
		// Cleared so the check shows the constructor read the time back from storage.
		AutoBot2.logoutTime = "";
		new SettingsMenu();
		assertEquals("01:02:03", AutoBot2.logoutTime);
	}

	@Test
	public void loopLogsOutOnceWhenTheLogoutTimeComes() throws Exception
	{
		Harness.map(6, -1);
		AutoBot2.lastSlot = -1;
		AutoBot2.loggedIn = true;
		Calendar time = Calendar.getInstance();
		// Two seconds ahead, so the loop reaches the time soon after starting.
		time.add(Calendar.SECOND, 2);
		AutoBot2.logoutHour = time.get(Calendar.HOUR_OF_DAY);
		AutoBot2.logoutMinute = time.get(Calendar.MINUTE);
		AutoBot2.logoutSecond = time.get(Calendar.SECOND);
		new ActionHandler(57).apply();
		Message m = Harness.next(6);
		assertEquals(3, m.data.readInt());
		assertFalse(AutoBot2.loggedIn);
		Harness.pause(1500);
		// After the logout time passes no second logout message is sent.
		assertEquals(0, Harness.count(6));
	}

	@Test
	public void pagesShowAndStoreTheirValue() throws Exception
	{
		AutoBot2.firecrackerInterval = 500;
		new ActionHandler(66).apply();
		Form form = form();
		assertEquals("500", ((TextField) form.get(0)).getString());
		((TextField) form.get(0)).setString("700");
		command(form, "saveCommand");
		assertEquals(700, AutoBot2.firecrackerInterval);
	}

	@Test
	public void loopChangesToMap23ThenSendsTheSkillOfTheAutoMode() throws Exception
	{
		Harness.map(9, -1);
		AutoBot2.loggedIn = true;
		SettingsMenu.autoMode = 1;
		new ActionHandler(57).apply();
		Message m = Harness.next(4);
		// From map 9 the loop first asks for map 23.
		assertEquals(23, m.data.readInt());
		Harness.map(23, -1);
		// Auto mode 1 gives skill option 7; mode 3 with goldState 1 gives 5.
		assertEquals(7, skillOption());
		SettingsMenu.autoMode = 3;
		AutoBot2.goldState = 1;
		Harness.pause(500);
		// Drops what the loop sent under the old mode so the next read is the new one.
		Harness.received.removeAllElements();
		assertEquals(5, skillOption());
		AutoBot2.goldState = 0;
		// Off and on again while the loop sleeps: still one loop, one skill each 400 ms.
		new ActionHandler(57).apply();
		new ActionHandler(57).apply();
		Harness.received.removeAllElements();
		Harness.pause(2000);
		// At one skill each 400 ms, 2000 ms gives about 5, so 6 allows for timing; two loops would
		// send about twice that.
		assertTrue(Harness.count(7) <= 6);
	}

	private static int skillOption() throws Exception
	{
		Message m = Harness.next(7);
		assertEquals(SkillIds.skillId, m.data.readInt());
		// The second int is always 0.
		assertEquals(0, m.data.readInt());
		return m.data.readInt();
	}

	@Test
	public void outOfGemsAsksOnceToPlayAgainWhichLogsIn() throws Exception
	{
		AutoBot2.autoEnabled = true;
		AutoBot2.purchasePrompted = false;
		SettingsMenu.autoMode = 1;
		AutoBot2.handleServerMessage("Bạn đã hết kim cương xanh");
		assertSame(GameCore.alertDialog, GameCore.modal);
		GameCore.closeDialogs();
		AutoBot2.handleServerMessage("Bạn đã hết kim cương xanh");
		// The second notice shows nothing, so the question is asked once.
		assertNull(GameCore.modal);
		AutoBot2.autoEnabled = false;
		Dialogs.confirm("Vào lại!", "", new ActionHandler(59));
		Harness.press(-6);
		assertTrue(AutoBot2.loggedIn);
	}

	@Test
	public void loadSettingsSkipsAMalformedTime()
	{
		AutoBot2.logoutHour = 9;
		AutoBot2.logoutTime = "12:30";
		SettingsMenu.parseLogoutTime();
		// "12:30" has no seconds, so the hour stays 9.
		assertEquals(9, AutoBot2.logoutHour);
		// Empty pieces between separators are kept, a trailing one is dropped, and no separator
		// gives the whole string.
		assertArrayEquals(new String[] { "a", "", "b" }, SettingsMenu.splitString("a::b:", ":"));
		assertArrayEquals(new String[] { "x" }, SettingsMenu.splitString("x", "[br]"));
	}
}
