/*
 * Runs one menu action when apply() is called. Action id 100 opens a detail menu for the level. Id
 * 26 resets the game, drops pending packets, sends the level as a target and closes the menu.
 * Every other id either sends an action for a monster or opens a request menu.
 */
package unnamed;

import main.GameCore;

final class ActionCommand implements Action
{
	private MonsterInfo monster;
	private short level;
	private int mode;
	private String menuTitle;
	private int actionId;
	private int param;

	public ActionCommand(MonsterInfo monster, short level, int actionId, String menuTitle, int mode, int param)
	{
		this.monster = monster;
		this.level = level;
		this.actionId = actionId;
		this.menuTitle = menuTitle;
		this.mode = mode;
		this.param = param;
	}

	public final void apply()
	{
		MonsterInfo info;
		if(this.actionId == 100)
		{
			GameCore.openMenu(Strings.monsterInfoTitle, new MonsterDetail(this.level));
			return;
		}
		else if(this.actionId == 26)
		{
			GameCore.reset();
			PacketSender.clearPending();
			PacketSender.sendTarget(this.level);
			MenuManager.getInstance().close();
			return;
		}
		else
		{
			info = this.monster;
			// A stored monster whose id is -1 is replaced by the MonsterTable record found by
			// level.
			if(this.monster.id == -1)
			{
				info = MonsterTable.find(this.level);
			}

			// Mode -1 and action ids 17 and 18 send at once; anything else opens a menu carrying
			// mode, id and param.
			if(this.mode == -1 || this.actionId == 17 || this.actionId == 18)
			{
				PacketSender.sendAction(info);
				return;
			}

			GameCore.openMenu(this.menuTitle, new MenuRequest(this.mode, this.actionId, this.param));
		}
	}
}
