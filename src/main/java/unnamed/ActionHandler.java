package unnamed;

import java.util.Vector;

import main.GameCore;
import main.GameMidlet;

/**
 * The numbered actions of the menus and dialogs. From 57 on it opens
 * AutoBot2.settingsMenu.showPage(n - 57).
 */
public final class ActionHandler implements Action, Runnable
{
	private int action;

	public ActionHandler(int action)
	{
		this.action = action;
	}

	public final void apply()
	{
		switch(this.action)
		{
			case 1: // the game menu, the game screen's left soft key
				openGameMenu();
				return;
			case 2: // the pet menu
				Vector items = new Vector();
				AutoBot2.addPetItems(items);
				items.addElement(GameCore.closeItem);
				GameCore.showMenu("Thú cưng", items);
				return;
			case 3: // the quest completion, which waits for the quest list
				// Runs on its own thread, so the wait does not stall the frame loop.
				new Thread(this).start();
				return;
			case 14:
				AutoAssist.translateEnabled = !AutoAssist.translateEnabled;
				return;
			case 15:
				AutoAssist.supportEnabled = !AutoAssist.supportEnabled;
				return;
			case 17:
				GameMidlet.instance.destroyApp(true);
				return;
			case 27: // the pet race
				ScreenManager.getInstance().doAction(27, -1);
				return;
			default:
				// 57 opens page 0 and 59 opens page 2. Other numbers below 57 do nothing.
				if(this.action >= 57)
				{
					AutoBot2.settingsMenu.showPage(this.action - 57);
				}
		}
	}

	/** The game menu: one entry for each action; AutoBot2 and AvatarThemeMenu put their entries at the top. */
	private static void openGameMenu()
	{
		Vector items = new Vector();
		items.addElement(new MenuItem(ShopText.autoSellLabel[0], new AutoMenu()));
		items.addElement(new MenuItem(ParrotText.autoLabels[0], new EmoteToggleAction()));
		items.addElement(new MenuItem("Auto Kỹ Năng", new SkillToggleAction()));
		// The label and the argument both follow the current SlowPulseTimer.running, so the item
		// flips it.
		items.addElement(new MenuItem((SlowPulseTimer.running ? "Tắt" : "Bật") + " Auto Chậm", new SlowPulseTimer(!SlowPulseTimer.running)));
		items.addElement(new MenuItem(ParrotText.autoLabels[1] + " 1", new ParrotMenuA()));
		items.addElement(new MenuItem(ParrotText.autoLabels[1] + " 2", new ParrotMenuB()));
		items.addElement(new MenuItem(ParrotText.parrotLabels[0], new ParrotMenuAction(0)));
		items.addElement(new MenuItem("Nhập ID", new UserIdPrompt(0)));
		items.addElement(new MenuItem("Thú cưng", new ActionHandler(2)));
		items.addElement(new MenuItem("Vật phẩm", ItemMenu.getInstance()));
		items.addElement(new MenuItem("Bản đồ", 0, MapScreen.getInstance()));
		items.addElement(new MenuItem("Hoàn thành nhiệm vụ", new ActionHandler(3)));
		// These go after the fixed entries and before closeItem, which stays last.
		AutoBot2.addMenuItems(items);
		AvatarThemeMenu.addThemeEntry(items);
		items.addElement(GameCore.closeItem);
		GameCore.showMenu("Menu", items);
	}

	public final void run()
	{
		AutoBot2.runLevelTask();
	}
}
