package unnamed;

/**
 * Reconnects the session; the login that follows each connect runs here.
 */
public final class Recovery implements Runnable
{
	private static Recovery instance;

	public static Recovery getInstance()
	{
		if(instance == null)
		{
			instance = new Recovery();
		}
		return instance;
	}

	public final void restart()
	{
		// A successful connect starts this object's run in a new thread, so the auto login follows
		// every connect.
		Session.getInstance().connect();
	}

	public final void run()
	{
		AutoBot2.runAutoLogin();
	}
}
