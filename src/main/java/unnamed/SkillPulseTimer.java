package unnamed;

final class SkillPulseTimer implements Action, Runnable {
   public static boolean running = false;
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

         new Thread(this).start();
      }

   }

   public final void run() {
      running = true;

      while(running) {
         try {
            Thread.sleep(500L);
         } catch (InterruptedException e) {
         }

         PacketSender.sendRequest(8);
      }

   }
}
