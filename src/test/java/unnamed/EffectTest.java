/*
 * Checks weather particle effects and falling particle tasks in the running client. The tests
 * reach private particle fields by reflection and write positions directly, in tenths of a pixel,
 * which is why values are multiplied and divided by 10. A map message with a weather byte starts
 * the effect held in GameCore.effect, and a later map message can drain it.
 */
package unnamed;

import static org.junit.Assert.*;

import java.lang.reflect.Field;
import java.util.Vector;

import javax.microedition.lcdui.Image;

import org.junit.Before;
import org.junit.Test;

import main.GameCore;

public class EffectTest
{
	@Before
	public void setUp() throws Exception
	{
		Harness.start();
		Harness.reset();
	}

	@Test
	public void weatherStartsAnEffectThatDrainsAndFinishesOnAMapWithout() throws Exception
	{
		Harness.map(6, 0);
		Effect effect = GameCore.effect;
		assertTrue(effect instanceof ParticleEffect);
		Harness.pause(200);
		assertSame(effect, GameCore.effect);
		// Particles sent far below the screen come back above its top.
		Field field = ParticleEffect.class.getDeclaredField("particles");
		field.setAccessible(true);
		Vector particles = (Vector) field.get(effect);
		// Ten screen heights below the camera top, in tenths of a pixel.
		int below = (Camera.current().y + 10 * GameCore.height) * 10;
		// Just after a frame's update, so that none of these writes is lost to it.
		int frame = GameCore.frameCount;
		while(GameCore.frameCount == frame)
		{
			Harness.pause(1);
		}
		for(int i = 0; i < particles.size(); i++)
		{
			((Particle) particles.elementAt(i)).posY = below;
		}
		// Once the last particle is back above the mark, the update has passed over the whole
		// list.
		Harness.waitFor(() -> ((Particle) particles.lastElement()).posY < below);
		for(int i = 0; i < particles.size(); i++)
		{
			// Every wrapped particle now lies less than 30 pixels below the camera top.
			assertTrue(((Particle) particles.elementAt(i)).posY / 10 < Camera.current().y + 30);
		}
		// With the player far up, every particle is below the screen, so the effect drains at once.
		Harness.server(new Message(1).putShort(7).putByte(20).putByte(15).putByte(-1).putInt(1).putUTF("me").putShort(0).putShort(-2000));
		Harness.waitFor(() -> GameState.mapId == 7);
		// done is already set when the map changes, but the effect leaves GameCore only later,
		// hence the wait.
		assertTrue(effect.done);
		Harness.waitFor(() -> GameCore.effect == null);
	}

	@Test
	public void snowParticlesAreDrawnOverTheBackground() throws Exception
	{
		Harness.map(6, 3);
		Field field = ParticleEffect.class.getDeclaredField("particles");
		field.setAccessible(true);
		// One flake in the middle of the screen, in tenths of a pixel.
		Particle flake = (Particle) ((Vector) field.get(GameCore.effect)).elementAt(0);
		flake.posX = (Camera.current().x + GameCore.width / 2) * 10;
		flake.posY = (Camera.current().y + GameCore.height / 2) * 10;
		Image image = Image.createImage(GameCore.width, GameCore.height);
		GameCore.effect.draw(image.getGraphics());
		int[] rgb = new int[GameCore.width * GameCore.height];
		image.getRGB(rgb, 0, GameCore.width, 0, 0, GameCore.width, GameCore.height);
		int drawn = 0;
		for(int i = 0; i < rgb.length; i++)
		{
			// Counts pixels of the flake colour. At least 25 means the flake covers an area rather
			// than a single dot.
			drawn += (rgb[i] & 0xffffff) == 0xfafafa ? 1 : 0;
		}
		assertTrue(drawn >= 25);
	}

	@Test
	public void overlayFollowsThePlayerWhilePauseEnabled() throws Exception
	{
		Harness.map(6, 0);
		// The first paint of the effect creates the overlay.
		Harness.pause(300);
		Animator animator = Animator.get();
		int frame = animator.frame;
		int x = animator.posX;
		Harness.pause(300);
		// With the overlay switch off, the animator's frame does not change over 300 ms.
		assertEquals(frame, animator.frame);
		AutoBot2.followerId = 1;
		AutoBot2.overlayEnabled = true;
		Harness.pause(300);
		assertNotEquals(frame, animator.frame);
		// After a follower id and the overlay switch are set, the frame advances and x grows.
		assertTrue(animator.posX > x);
		// Switched off again because the flag is static and would outlive the test.
		AutoBot2.overlayEnabled = false;
	}

	@Test
	public void fallingParticleStopsAtItsFloor() throws Exception
	{
		GameCore.tasks.removeAllElements();
		// Starts at x 10. The short 50 is the floor y where the particle settles.
		Harness.server(new Message(13).putShort(10).putShort(0).putShort(4).putShort(6).putShort(50).putShort(1));
		Harness.waitFor(() -> GameCore.tasks.size() == 1);
		Field field = ParticleTask.class.getDeclaredField("particle");
		field.setAccessible(true);
		Particle particle = (Particle) field.get(GameCore.tasks.elementAt(0));
		// Waits for zero vertical speed at or past the floor, then checks over 200 ms that y stays
		// put while x has moved past 10.
		Harness.waitFor(() -> particle.velY == 0 && particle.posY >= 50);
		int y = particle.posY;
		Harness.pause(200);
		assertEquals(y, particle.posY);
		assertTrue(particle.posX > 10);
	}
}
