package unnamed;

final class SlowPulseTimer implements Action, Runnable {
   public static boolean running = false;
   private boolean enabled;

   public SlowPulseTimer(boolean enabled) {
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
            Thread.sleep(2000L);
         } catch (InterruptedException e) {
         }

         PacketSender.sendRequest(6);
      }

   }
}
