package unnamed;

final class ParrotTaskB implements Action, Runnable {
 
    /**
     * Shared by every instance, so a disable action can stop a loop started by another instance.
     */
    public static volatile boolean running = false;
    private static volatile Thread worker;
    
    private boolean enabled;

    public ParrotTaskB(boolean flag) {
        enabled = flag;
    }

    public final void apply() {
        if (!enabled) {
            running = false;
            return;
        }
        // A loop is already active, and a second thread would double the send rate.
        if (running) {
            return;
        }
        running = true;
        (worker = new Thread(this)).start();
    }

    public final void run() {
        // Sends every half second until running is cleared or a newer loop starts; an interrupt
        // only cuts one wait short.
        for (; running && worker == Thread.currentThread(); PacketSender.send((byte) 11)) {
            try {
                Thread.sleep(500L);
            }
            catch (InterruptedException _ex) {
            }
        }

    }
}
