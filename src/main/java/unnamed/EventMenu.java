package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.TextField;

import main.GameCore;

/**
 * "Menu Event": the switches of AutoBot2's loop, each shown with AutoBot2.toggleLabel, and the
 * settings page beside the switch it configures. Action 0 shows the menu, the others switch.
 */
public final class EventMenu implements Action
{
	/**
	 * The index is the action number. Index 0 is unused because action 0 opens the menu. Index 23
	 * and any higher action fall to chatEnabled in isOn and set.
	 */
	private static String[] labels = {
		"", "Auto Hành Động 60", "Auto Tương Tác 102", "Auto 71 (mục tiêu)", "Auto 52", "Auto Tương Tác 97",
		"Auto 53", "Auto 48", "Auto Nâng Cấp", "Auto Trung Thu", "Auto 55", "Auto 56", "Zombie 57", "Zombie 58",
		"Auto Dùng Pháo", "Auto Ăn Bánh Mì", "Auto Hồi Phục", "Auto Nghỉ", "Auto Lưu", "Lọc Từ Khóa",
		"Hiện Đồng Hồ", "Auto Đăng Nhập", "Hiệu Ứng", "VIP Phù Thủy"
	};
	/** The switch that the open who-menu or count prompt is for. */
	private static int pendingSwitch;
	private int action;

	public EventMenu()
	{
	}

	public EventMenu(int action)
	{
		this.action = action;
	}

	public final void apply()
	{
		if(this.action == 0)
		{
			showMenu();
			return;
		}
		// Answers must be tested before isOn, whose default case would take them for the
		// chatEnabled switch.
		if(this.action >= 40)
		{
			answer();
			return;
		}
		boolean on = isOn(this.action);
		// Only switching on asks first; switching 1 to 7 off goes straight to set.
		if(!on && this.action <= 7)
		{
			// 1 and 2 ask who first, 3 to 7 how many times; the answer switches them on.
			pendingSwitch = this.action;
			if(this.action <= 2)
			{
				Vector items = new Vector();
				items.addElement(new MenuItem("Mọi người trong map", new EventMenu(40)));
				items.addElement(new MenuItem("Mục tiêu", new EventMenu(41)));
				items.addElement(GameCore.closeItem);
				GameCore.showMenu(labels[this.action], items);
			}
			else
			{
				GameCore.inputDialog.openPrompt("Số lần", new EventMenu(42), TextField.NUMERIC);
			}
			return;
		}
		set(this.action, !on);
		GameCore.showNotice(AutoBot2.toggleLabel(!on) + labels[this.action]);
	}

	/** 40 and 41 answer who (questMode 1 or 2) and ask how many times; 42 answers the count; 50 on pick the follower. */
	private void answer()
	{
		if(this.action >= 50)
		{
			// Actions 50 to 54 choose follower 0 to 4.
			AutoBot2.followerId = this.action - 50;
			return;
		}
		if(this.action <= 41)
		{
			// 40 gives questMode 1, 41 gives 2.
			AutoBot2.questMode = this.action - 39;
			GameCore.inputDialog.openPrompt("Số lần", new EventMenu(42), TextField.NUMERIC);
			return;
		}
		// An empty count leaves the switch off and pendingSwitch as it was.
		if(GameCore.inputDialog.textField.text.equals(""))
		{
			return;
		}
		int count = Integer.parseInt(GameCore.inputDialog.textField.text);
		if(pendingSwitch == 1)
		{
			AutoBot2.maxAttempts = count;
		}
		else if(pendingSwitch == 2)
		{
			AutoBot2.attemptLimit = count;
		}
		else
		{
			// Switches 3 to 7 use taskRepeats[0] to [4], the same indices as taskPending.
			AutoBot2.taskRepeats[pendingSwitch - 3] = count;
		}
		set(pendingSwitch, true);
		GameCore.showNotice(AutoBot2.toggleLabel(true) + labels[pendingSwitch]);
	}

	private static boolean isOn(int action)
	{
		switch(action)
		{
			case 1: return AutoBot2.purchaseEnabled;
			case 2: return AutoBot2.changeDelay;
			// taskPending[0] to [4] for switches 3 to 7.
			case 3: case 4: case 5: case 6: case 7: return AutoBot2.taskPending[action - 3];
			case 8: return AutoBot2.upgradeEnabled;
			// taskFlags[0] to [5] for switches 9 to 14.
			case 9: case 10: case 11: case 12: case 13: case 14: return AutoBot2.taskFlags[action - 9];
			case 15: return AutoBot2.feedEnabled;
			case 16: return AutoBot2.hungerEnabled;
			case 17: return AutoBot2.restEnabled;
			case 18: return AutoBot2.saveEnabled;
			case 19: return AutoBot2.keywordFilter;
			case 20: return AutoBot2.clockVisible;
			case 21: return AutoBot2.autoLoginEnabled;
			case 22: return AutoBot2.overlayEnabled;
			default: return AutoBot2.chatEnabled;
		}
	}

	private static void set(int action, boolean on)
	{
		switch(action)
		{
			case 1: AutoBot2.purchaseEnabled = on; return;
			case 2: AutoBot2.changeDelay = on; return;
			case 3: case 4: case 5: case 6: case 7: AutoBot2.taskPending[action - 3] = on; return;
			case 8: AutoBot2.upgradeEnabled = on; return;
			case 9: case 10: case 11: case 12: case 13: case 14: AutoBot2.taskFlags[action - 9] = on; return;
			case 15: AutoBot2.feedEnabled = on; return;
			case 16: AutoBot2.hungerEnabled = on; return;
			case 17: AutoBot2.restEnabled = on; return;
			// Switching auto-save off saves once.
			case 18: AutoBot2.saveEnabled = on; if(!on) { AutoSave.save(); } return;
			case 19: AutoBot2.keywordFilter = on; return;
			case 20: AutoBot2.clockVisible = on; return;
			case 21: AutoBot2.autoLoginEnabled = on; return;
			case 22: AutoBot2.overlayEnabled = on; return;
			default: AutoBot2.chatEnabled = on;
		}
	}

	/** Each switch, then after some of them the settings page (ActionHandler 61 to 68) it uses. */
	private static void showMenu()
	{
		// page 4 after switch 8, page 6 after 13, 9 after 14, 5, 8 and 11 after 16, 7 after 19, 10 after 21
		int[] pageAfter = { 8, 61, 13, 63, 14, 66, 16, 62, 16, 65, 16, 68, 19, 64, 21, 67 };
		// Label n belongs to the pair at pageAfter[2n], so both arrays must keep the same order.
		String[] pageLabels = { "Cài đặt Auto Cuốc", "Cài đặt Auto Đánh", "Cài đặt Auto Dùng Pháo", "Cài đặt Hồi Phục", "Cài đặt Dùng Thuốc", "Cài đặt Ăn Bánh Mì", "Cài đặt Săn NPC", "Cài đặt Đăng Xuất" };
		Vector items = new Vector();
		int page = 0;
		for(int i = 1; i < labels.length; i++)
		{
			items.addElement(new MenuItem(AutoBot2.toggleLabel(isOn(i)) + labels[i], new EventMenu(i)));
			// page only moves forward, so the pairs must be sorted by switch; one out of order
			// would never be listed. Switch 16 has three consecutive pairs (62, 65, 68), so three
			// pages follow it.
			for(; page < pageAfter.length && pageAfter[page] == i; page += 2)
			{
				items.addElement(new MenuItem(pageLabels[page / 2], new ActionHandler(pageAfter[page + 1])));
			}
			// The follower choices come right after switch 22; "> " marks the current one.
			if(i == 22)
			{
				for(int f = 0; f <= 4; f++)
				{
					items.addElement(new MenuItem((AutoBot2.followerId == f ? "> " : "") + "Thú đi theo " + f, new EventMenu(50 + f)));
				}
			}
		}
		items.addElement(GameCore.closeItem);
		GameCore.showMenu("Menu Event", items);
	}
}
