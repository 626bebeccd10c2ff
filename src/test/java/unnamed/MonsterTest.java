/*
 * Checks the monster action menu and the movement of actor sprites. monsterMenu() sends a menu for
 * one monster at level 3 with a single item carrying an action, a menu title and a mode, then
 * picks that item. Each test checks what the action opens or sends. actor() adds one sprite with
 * the given id at 50, 60 and returns the last entity.
 */
package unnamed;

import static org.junit.Assert.*;

import java.lang.reflect.Field;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.Before;
import org.junit.Test;

import main.GameCore;

public class MonsterTest
{
	@Before
	public void setUp() throws Exception
	{
		Harness.start();
		Harness.reset();
	}

	/** The monster menu of monster 2 (or -1) at level 3, with one item of that action, menu and mode. */
	private static void monsterMenu(int monster, int action, int mode) throws Exception
	{
		Harness.server(new Message(8).putShort(monster).putShort(3).putUTF("Quái").putUTF("Làm").putInt(action).putUTF("Bắt quái").putInt(mode).putInt(7));
		Harness.waitFor(() -> GameCore.modal != null);
		Harness.choose("Làm");
	}

	@Test
	public void action100OpensTheMonsterDetails() throws Exception
	{
		monsterMenu(2, 100, 0);
		assertEquals(Strings.monsterInfoTitle, MenuManager.getInstance().title);
		// The details list name, height and the level 3 from the message.
		assertEquals("Chó|Chiều cao: 30|Cấp: 3|Đóng|", Harness.menu());
	}

	@Test
	public void action26SendsTheTargetAndClosesTheMenu() throws Exception
	{
		monsterMenu(2, 26, 0);
		assertEquals(3, Harness.next(23).data.readShort());
		// The action sends 3 and closes the menu.
		assertNull(GameCore.modal);
	}

	@Test
	public void immediateActionsSendTheMonsterLookedUpByLevelWhenUnknown() throws Exception
	{
		monsterMenu(2, 17, 1);
		assertEquals(2, Harness.next(24).data.readShort());
		monsterMenu(-1, 5, -1);
		// With monster -1 and mode -1, 3 is sent in place of a monster id.
		assertEquals(3, Harness.next(24).data.readShort());
	}

	@Test
	public void otherActionsAskInTheNamedMenuThenSend() throws Exception
	{
		monsterMenu(2, 5, 1);
		assertEquals("Bắt quái", MenuManager.getInstance().title);
		// Nothing is sent until the named menu is confirmed; then mode 1, action 5 and 7 go out.
		assertEquals(0, Harness.count(31));
		Harness.choose(Strings.confirmText);
		Message m = Harness.next(31);
		assertEquals(1, m.data.readInt());
		assertEquals(5, m.data.readInt());
		assertEquals(7, m.data.readInt());
	}

	private static ActorSprite actor(int index) throws Exception
	{
		Harness.server(new Message(6).putByte(0).putByte(0).putShort(1).putInt(index).putShort(50).putShort(60));
		Harness.waitFor(() -> GameState.entities.size() > 0);
		return (ActorSprite) GameState.entities.lastElement();
	}

	@Test
	public void actorsMoveToTheirTargetsAndLeaveInStates1And3() throws Exception
	{
		Harness.map(6, -1);
		ActorSprite runner = actor(7);
		// A new actor is 24 pixels tall.
		assertEquals(24, runner.spriteHeight);
		Harness.server(new Message(6).putByte(1).putInt(7).putShort(200).putShort(60).putByte(0).putByte(6));
		// The runner is first seen between 50 and 200, then at 200 in state 2.
		Harness.waitFor(() -> runner.x > 50 && runner.x < 200);
		Harness.waitFor(() -> runner.state == 2 && runner.x == 200);
		Harness.server(new Message(6).putByte(1).putInt(7).putShort(100).putShort(60).putByte(1).putByte(0));
		// In line on y and landed, it still glides along x.
		Harness.waitFor(() -> runner.x > 100 && runner.x < 200);
		// In state 1 the runner leaves the entity list after its move.
		Harness.waitFor(() -> !GameState.entities.contains(runner));
		Graphics g = Image.createImage(50, 50).getGraphics();
		Field frame = ActorSprite.class.getDeclaredField("bobOffset");
		frame.setAccessible(true);
		for(int i = 0; i < 60; i++)
		{
			runner.render(g);
			// Sixty renders of the removed sprite keep bobOffset within 10 either way.
			assertTrue(Math.abs(frame.getByte(runner)) <= 10);
		}
		ActorSprite leaver = actor(8);
		// State 3 removes the actor even though its target is its current position.
		Harness.server(new Message(6).putByte(1).putInt(8).putShort(50).putShort(60).putByte(3).putByte(0));
		Harness.waitFor(() -> !GameState.entities.contains(leaver));
	}
}
