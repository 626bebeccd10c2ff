/*
 * Checks how room chat reaches the shared chat log, how typed text is sent at most once within 2
 * s, and the parrot switch that echoes one nick's lines. setUp empties the log and the unread
 * count so each test counts from zero. roomChat sends a server chat message and waits 200 ms for
 * the client to handle it.
 */
package unnamed;

import static org.junit.Assert.*;

import org.junit.Before;
import org.junit.Test;

import main.GameCore;

public class ChatTest
{
	@Before
	public void setUp() throws Exception
	{
		Harness.start();
		Harness.reset();
		Chat.getInstance().messages.removeAllElements();
		Stats.unread = 0;
	}

	private static void roomChat(String sender, String text) throws Exception
	{
		Harness.server(new Message(-6).putInt(1).putUTF(sender).putUTF(text));
		Harness.pause(200);
	}

	@Test
	public void roomChatReachesTheLogUnlessBlocked() throws Exception
	{
		roomChat("ban", "hello");
		// The log below shows this line dropped while "mods www ok", which also holds "www", is
		// kept.
		roomChat("ban", "see www.x");
		roomChat("ban", "mods www ok");
		AutoBot2.keywordFilter = true;
		String[] names = AutoBot2.blockedWords;
		AutoBot2.blockedWords = SettingsMenu.splitString("", ";");
		roomChat("ban", "HACK here");
		roomChat("ban", "fine");
		// Restored because the field is static and later tests rely on it.
		AutoBot2.blockedWords = names;
		assertEquals("[ban: hello, ban: mods www ok, ban: fine]", Chat.getInstance().messages.toString());
		// Unread reaches four of the five lines sent while the log holds three, so the count does
		// not follow the log's size.
		assertEquals(4, Stats.unread);
		Harness.press(-7);
		assertSame(Chat.getInstance(), GameCore.currentScreen);
		assertEquals(0, Stats.unread);
		// While the chat screen is open, new lines no longer raise the unread count.
		roomChat("ban", "again");
		assertEquals(0, Stats.unread);
	}

	@Test
	public void typedTextIsSentOnceWithin2s() throws Exception
	{
		Harness.type("hi");
		assertTrue(ChatScreen.inputActive);
		Harness.press(-7);
		assertEquals("hi", Harness.next(2).data.readUTF());
		assertFalse(ChatScreen.inputActive);
		Harness.type("yo");
		Harness.press(-7);
		Harness.pause(300);
		// The second send falls within 2 s of the first, so nothing goes out.
		assertEquals(0, Harness.count(2));
		Harness.press(-6);
		assertEquals("", ChatScreen.getInstance().inputField.text);
	}

	@Test
	public void parrotRepeatsTheNickUntilOff() throws Exception
	{
		Harness.press(-6);
		Harness.choose("Nhái");
		Harness.choose("Bật");
		Harness.type("ban");
		Harness.press(-6);
		assertTrue(AvatarSettings.parrotEnabled);
		roomChat("ban", "copy me");
		roomChat("other", "not me");
		// Only the watched nick's line is echoed, as one type 2 message holding its text.
		assertEquals("copy me", Harness.next(2).data.readUTF());
		assertEquals(0, Harness.count(2));
		new ParrotMenuAction(1).apply();
		// Reopening the parrot prompt shows the stored nick.
		assertEquals("ban", GameCore.inputDialog.textField.text);
		GameCore.closeDialogs();
		Harness.press(-6);
		Harness.choose("Nhái");
		Harness.choose("Tắt");
		roomChat("ban", "copy me");
		assertEquals(0, Harness.count(2));
	}
}
