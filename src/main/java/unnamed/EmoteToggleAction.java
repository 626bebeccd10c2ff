/*
 * Opens an "Auto Cảm Xúc" menu holding one item, "Bật" to start EmotePulseTimer when it is stopped
 * or "Tắt" to stop it when running, followed by the shared back action.
 */
package unnamed;

import java.util.Vector;

import main.GameCore;

final class EmoteToggleAction implements Action {
   public final void apply() {
      Vector vector = new Vector();
      if (!EmotePulseTimer.running) {
         vector.addElement(new MenuItem("Bật", new EmotePulseTimer(true)));
      } else {
         vector.addElement(new MenuItem("Tắt", new EmotePulseTimer(false)));
      }

      vector.addElement(GameCore.backAction);
      GameCore.openMenu("Auto Cảm Xúc", vector);
   }
}
