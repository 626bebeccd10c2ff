/*
 * A menu entry with a label and one of three ways to respond when chosen: an Action object, a
 * command code passed to a GameCanvas, or a code and argument passed to the chat screen or the
 * global action sink.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

import main.GameCore;

public class MenuItem {
   public String label;
   public Action action;
   public byte actionCode;
   public GameCanvas callback;
   public short actionArg = -1;

   public MenuItem(String label, Action action) {
      this.label = label;
      this.action = action;
   }

   public MenuItem(String label, int code) {
      this.label = label;
      this.actionCode = (byte)code;
   }

   public MenuItem(String label, int code, GameCanvas callback) {
      this.label = label;
      this.actionCode = (byte)code;
      this.callback = callback;
   }

   public MenuItem(String label, int code, int arg) {
      this.label = label;
      this.actionCode = (byte)code;
      // The argument is narrowed to a byte, so 200 is stored as -56; items built without one keep
      // -1.
      this.actionArg = (byte)arg;
   }

   /**
    * Checked in this order: action, then callback, then chat input, so an item that has an action
    * ignores its code.
    */
   public final void activate() {
      if (action != null) {
         action.apply();
      } else if (callback != null) {
         callback.handleCommand(actionCode);
      } else if (ChatScreen.inputActive) {
         ChatScreen.getInstance().handleAction(actionCode, actionArg);
      } else {
         GameCore.actionSink.handleAction(actionCode, actionArg);
      }
   }

   public void onSelected() {
   }

   public void draw(Graphics graphics, int x, int y) {
      GameCore.fontRenderer.drawString(graphics, this.label, x, y, 2);
   }
}
