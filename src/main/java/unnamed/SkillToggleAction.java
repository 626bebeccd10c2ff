/*
 * Opens a menu, under the same "Auto Cảm Xúc" title, holding one item: "Bật" to start
 * SkillPulseTimer when it is stopped or "Tắt" to stop it when running, followed by the shared back
 * action.
 */
package unnamed;

import java.util.Vector;

import main.GameCore;

final class SkillToggleAction implements Action {
   public final void apply() {
      Vector vector = new Vector();
      if (!SkillPulseTimer.running) {
         vector.addElement(new MenuItem("Bật", new SkillPulseTimer(true)));
      } else {
         vector.addElement(new MenuItem("Tắt", new SkillPulseTimer(false)));
      }

      vector.addElement(GameCore.backAction);
      GameCore.openMenu("Auto Cảm Xúc", vector);
   }
}
