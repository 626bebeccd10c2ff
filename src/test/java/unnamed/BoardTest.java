/*
 * Drives the table screen through server messages and checks the fields each message sets. setUp
 * sends one message that seats the player at table 3 of room 2, waits until FarmScreen.instance is
 * the current screen, then clears the client's recorded messages. Every board message starts with
 * room byte 2 and table byte 3 through board(). send() pauses 200 ms so the client has applied the
 * message before the asserts run.
 */
package unnamed;

import static org.junit.Assert.*;

import org.junit.Before;
import org.junit.Test;

import main.GameCore;
import main.GameMidlet;

public class BoardTest
{
	private FarmScreen screen = FarmScreen.instance;

	@Before
	public void setUp() throws Exception
	{
		Harness.start();
		Harness.reset();
		// At table 3 of room 2, seated (kind 1), seats of kind 1, free, 2.
		Harness.server(new Message(5).putByte(0).putByte(2).putByte(3).putByte(1).putByte(1).putByte(-1).putByte(2));
		Harness.waitFor(() -> GameCore.currentScreen == screen);
		// Cleared after seating, so that next() and count() in the tests only see messages the
		// test itself caused.
		Harness.received.removeAllElements();
	}

	/** A board message of this table. */
	private static Message board(int type)
	{
		return new Message(type).putByte(2).putByte(3);
	}

	private static void send(Message m) throws Exception
	{
		Harness.server(m);
		// There is no condition to poll here, so a fixed 200 ms wait gives the client's reader
		// time to handle the message.
		Harness.pause(200);
	}

	@Test
	public void boardMessageOpensTheTableScreen()
	{
		assertSame(PacketHandler.instance, Session.getInstance().listener);
		// The seating message lists three seat bytes (1, -1, 2), which gives three cells.
		assertEquals(3, BattleState.cells.size());
		assertEquals(1, GameMidlet.player.kind);
		assertEquals(0, AutoBot2.lastSlot);
	}

	@Test
	public void roundRowsAndLevelFollowTheMessages() throws Exception
	{
		// board(20) clears the ready flag, which board(37) sets again further down.
		send(board(20).putByte(4));
		assertEquals("[0, 2]", screen.items.toString());
		assertNotNull(screen.rightCommand);
		assertTrue(BattleState.started);
		assertFalse(BattleState.ready);
		// Row 1 receives the values 1 to 6, so column 5 holds 6.
		send(board(21).putByte(1).putByte(1).putByte(2).putByte(3).putByte(4).putByte(5).putByte(6));
		assertEquals(6, screen.grid[1][5]);
		assertTrue(screen.planted[1]);
		// A row index of -1 carries no cells; it only has to clear busy.
		send(board(21).putByte(-1));
		assertFalse(screen.busy);
		// Slot 4 becomes the marked slot and ready is set again.
		send(board(37).putByte(4).putByte(0).putByte(1));
		assertEquals(4, AutoBot.getInstance().markedSlot());
		assertTrue(BattleState.ready);
		send(board(51).putInt(10).putInt(20).putInt(30));
		assertEquals(30, screen.crops[2]);
		// Kind 7, then three rows of six cells filled with 1, 2 and 3, so row 2 begins with 3.
		send(board(62).putByte(7).putByte(1).putByte(1).putByte(1).putByte(1).putByte(1).putByte(1).putByte(2).putByte(2).putByte(2).putByte(2).putByte(2).putByte(2).putByte(3).putByte(3).putByte(3).putByte(3).putByte(3).putByte(3));
		assertEquals(7, screen.kind);
		assertEquals(3, screen.grid[2][0]);
		send(board(100).putByte(2));
		assertEquals(2, screen.selected);
	}

	@Test
	public void valuesFlyBetweenSeatsAndMoveBetweenSlots() throws Exception
	{
		send(board(60).putByte(0).putByte(2).putInt(5));
		assertEquals(1, screen.effects.size());
		Harness.waitFor(() -> screen.effects.size() == 0);
		// An amount of 0 starts no effect, while the amount 5 above started one.
		send(board(60).putByte(0).putByte(2).putInt(0));
		assertEquals(0, screen.effects.size());
		// Seeds the source cell so the move has a value to carry from column 0 to column 5 of row
		// 1. The message is sent without send() because the waits below poll for the move.
		screen.grid[1][0] = 9;
		Harness.server(board(65).putByte(1).putByte(0).putByte(5).putByte(9));
		Harness.waitFor(() -> screen.moving);
		assertEquals(9, screen.grid[1][5]);
		// The target already holds 9 while moving, but the source cell is only cleared once the
		// move ends.
		Harness.waitFor(() -> !screen.moving);
		assertEquals(0, screen.grid[1][0]);
	}

	@Test
	public void otherTablesAndShortMessagesAreDropped() throws Exception
	{
		screen.selected = 0;
		// Table byte 4 is not this table's 3, so the message is dropped and the selection stays 0.
		send(new Message(100).putByte(2).putByte(4).putByte(1));
		assertEquals(0, screen.selected);
		// board(20) without its byte is too short. The well-formed board(100) that follows is
		// still applied.
		send(board(20));
		send(board(100).putByte(1));
		assertEquals(1, screen.selected);
	}

	@Test
	public void autoLoopPlaysTheTablesDefaultCommandWhenReady() throws Exception
	{
		send(board(37).putByte(3).putByte(0).putByte(1));
		AutoBot2.loggedIn = true;
		// With slot 3 marked and the bot logged in, one pass sends message 29 carrying room 2,
		// table 3, 0 and slot 3, and uses up the ready flag.
		new ActionHandler(57).apply();
		Message m = Harness.next(29);
		assertEquals(2, m.data.readByte());
		assertEquals(3, m.data.readByte());
		assertEquals(0, m.data.readByte());
		assertEquals(3, m.data.readByte());
		assertFalse(BattleState.ready);
	}
}
