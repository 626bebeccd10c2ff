package unnamed;

import main.GameCore;

/**
 * The quiz event of map 58.
 */
public final class VipWizard
{
	/** Switches the quiz helper (AutoBot2.chatEnabled) on or off. */
	public static final class ToggleCommand implements Action
	{
		public final void apply()
		{
			// Flips on each run; the notice names the new state.
			AutoBot2.chatEnabled = !AutoBot2.chatEnabled;
			GameCore.showNotice(AutoBot2.toggleLabel(AutoBot2.chatEnabled) + "VIP Phù Thủy");
		}
	}
}
