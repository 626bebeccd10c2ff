/*
 * Opens TextPanel screens by sending a type 7 message (panel type, title, markup, one image)
 * through the harness. It then reads the panel's private fields by reflection to check markup
 * parsing, scrolling, sizing and the reply sent on select.
 */
package unnamed;

import static org.junit.Assert.*;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.lang.reflect.Field;
import java.util.Vector;

import javax.imageio.ImageIO;

import org.junit.Before;
import org.junit.Test;

import main.GameCore;

public class TextPanelTest
{
	@Before
	public void setUp() throws Exception
	{
		Harness.start();
		Harness.reset();
	}

	/**
	 * Reads a private TextPanel field by name. Pass null as the owner for static fields such as
	 * scrollLimit.
	 */
	private static Object field(Object owner, String name) throws Exception
	{
		Field field = TextPanel.class.getDeclaredField(name);
		field.setAccessible(true);
		return field.get(owner);
	}

	/** Opens a panel of that type with one 20 x 30 image of id 1. */
	private static TextPanel panel(int type, String markup) throws Exception
	{
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		ImageIO.write(new BufferedImage(20, 30, BufferedImage.TYPE_INT_ARGB), "png", png);
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		// Payload order is type byte, title, markup, then image id 1 as a short and the PNG length
		// as an int. The PNG bytes are appended after that, and the whole buffer is sent raw as
		// type 7.
		out.write(new Message(7).putByte(type).putUTF("Tin").putUTF(markup).putShort(1).putInt(png.size()).payload());
		out.write(png.toByteArray());
		Harness.server(7, bytes.toByteArray());
		Harness.waitFor(() -> GameCore.currentScreen instanceof TextPanel);
		return (TextPanel) GameCore.currentScreen;
	}

	@Test
	public void markupGivesLinesBarsTagLinesAlignmentAndImages() throws Exception
	{
		// The µ1,17,0µ part places image 1 and is dropped from the text. ¶ff0000¶ becomes its own
		// line keeping the leading ¶. Ę at the start of a line stays in the text, while ę plus a
		// digit sets the align value (2 here) and is removed.
		TextPanel panel = panel(3, "Hello\n\u00b51,17,0\u00b5Second\u00b6ff0000\u00b6\u0118Tagged\n\u01192Centered\n");
		StringBuffer texts = new StringBuffer();
		Vector lines = (Vector) field(panel, "lines");
		for(int i = 0; i < lines.size(); i++)
		{
			TextLine line = (TextLine) lines.elementAt(i);
			texts.append(line.text).append(line.align).append('|');
		}
		assertEquals("Hello0|Second0|\u00b6ff00000|\u0118Tagged0|Centered2|", texts.toString());
		ImageItem image = (ImageItem) ((Vector) field(panel, "imageItems")).elementAt(0);
		assertEquals(1, image.column);
		assertEquals(30, image.height);
		// The line after the image starts more than 20 pixels below the image's top, so the text
		// is laid out past the image.
		assertTrue(((TextLine) lines.elementAt(1)).y > image.y + 20);
	}

	@Test
	public void keysScrollBy14WithinTheRangeAndBackCloses() throws Exception
	{
		StringBuffer text = new StringBuffer();
		for(int i = 0; i < 60; i++)
		{
			text.append("Line ").append(i).append('\n');
		}
		panel(-1, text.toString());
		Field pos = TextPanel.class.getDeclaredField("scrollPos");
		pos.setAccessible(true);
		// Scrolling up at the top leaves the position at 0. Each down press adds 14, so two
		// presses give 28.
		Harness.press(-1);
		assertEquals(0, pos.getInt(null));
		Harness.press(-2);
		Harness.press(-2);
		assertEquals(28, pos.getInt(null));
		// A fling a little past the end comes back without a jump of half a panel.
		Field base = TextPanel.class.getDeclaredField("scrollBase");
		base.setAccessible(true);
		// scrollLimit is static. With base and position set 5 past it and speed 100, the base must
		// stay below limit + 30 across ten 20 ms frames.
		int limit = (Integer) field(null, "scrollLimit");
		base.setInt(null, limit + 5);
		pos.setInt(null, limit + 5);
		Field speed = TextPanel.class.getDeclaredField("scrollSpeed");
		speed.setAccessible(true);
		speed.setInt(GameCore.currentScreen, 100);
		for(int i = 0; i < 10; i++, Harness.pause(20))
		{
			assertTrue(base.getInt(null) < limit + 30);
		}
		// This panel has no right command. The -6 press closes it, clearing both currentScreen and
		// currentPanel.
		assertNull(GameCore.currentScreen.rightCommand);
		Harness.press(-6);
		assertNull(GameCore.currentScreen);
		assertNull(GameCore.currentPanel);
	}

	@Test
	public void aPanelOverAPanelGetsTheFullHeight() throws Exception
	{
		// A short panel is opened first so the second one opens over it. After 300 ms its
		// contentHeight must equal height minus bottomBarHeight minus 20.
		panel(-1, "Hi\n");
		StringBuffer text = new StringBuffer();
		for(int i = 0; i < 60; i++)
		{
			text.append("Line ").append(i).append('\n');
		}
		TextPanel panel = panel(-1, text.toString());
		Harness.pause(300);
		assertEquals(GameCore.height - GameCore.bottomBarHeight - 20, field(panel, "contentHeight"));
	}

	@Test
	public void selectSendsThePanelType() throws Exception
	{
		// Pressing -7 on a type 3 panel sends a type 16 message whose first byte is the panel
		// type.
		panel(3, "Hi\n");
		Harness.press(-7);
		assertEquals(3, Harness.next(16).data.readByte());
	}
}
