/*
 * Switches a background loop that sends request 8 every 500 ms. apply with true starts one thread
 * unless running is already set. apply with false clears running, so the loop stops after at most
 * one more send.
 */
package unnamed;

final class SkillPulseTimer implements Action, Runnable {
   public static volatile boolean running = false;
   private static volatile Thread worker;
   private boolean enabled;

   public SkillPulseTimer(boolean enabled) {
      this.enabled = enabled;
   }

   public final void apply() {
      if (!this.enabled) {
         running = false;
      } else {
         if (running) {
            return;
         }

         running = true;
         (worker = new Thread(this)).start();
      }

   }

   public final void run() {
      while(running && worker == Thread.currentThread()) {
         try {
            Thread.sleep(500L);
         } catch (InterruptedException e) {
         }

         PacketSender.sendRequest(8);
      }

   }
}
