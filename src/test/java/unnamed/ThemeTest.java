/*
 * Choosing a theme writes its index as the first int of record 1 in "GameHub_Avatar_Themes" and
 * changes AvatarThemeMenu.getColor0. It also opens the alert dialog, whose left command is "Thoát
 * game".
 */
package unnamed;

import static org.junit.Assert.*;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;

import javax.microedition.rms.RecordStore;

import org.junit.Before;
import org.junit.Test;

import main.GameCore;

public class ThemeTest
{
	@Before
	public void setUp() throws Exception
	{
		Harness.start();
		Harness.reset();
	}

	/**
	 * The store is opened without creating it, so it must already exist, and record 1 is read as
	 * one big-endian int.
	 */
	private static int stored() throws Exception
	{
		RecordStore store = RecordStore.openRecordStore("GameHub_Avatar_Themes", false);
		int index = new DataInputStream(new ByteArrayInputStream(store.getRecord(1))).readInt();
		store.closeRecordStore();
		return index;
	}

	@Test
	public void pickingAThemeStoresItAndAsksToQuit() throws Exception
	{
		Harness.press(-6);
		Harness.choose("Đổi giao diện");
		assertEquals("Mặc định|Đêm đen|Valentine|Chocolate|Đỏ rực|Hoa vàng|Cỏ xanh|", Harness.menu());
		Harness.choose("Đêm đen");
		assertEquals(1, stored());
		assertEquals(0xB7B3B5, AvatarThemeMenu.getColor0());
		assertSame(GameCore.alertDialog, GameCore.modal);
		assertEquals("Thoát game", GameCore.alertDialog.leftCommand.label);
		// Dialogs are closed so the menu can be reopened to pick the default theme, which stores
		// 0.
		GameCore.closeDialogs();
		Harness.press(-6);
		Harness.choose("Đổi giao diện");
		Harness.choose("Mặc định");
		assertEquals(0, stored());
		assertEquals(0x84D6CC, AvatarThemeMenu.getColor0());
	}
}
