package standin;

/**
 * Stand-in for the servers that can't be had here: starts each server stand-in once, in this JVM on
 * 127.0.0.1 at a free port, and sets the system property through which the program reaches it (the
 * URL given in the code stays the default when the property is unset). Called by the start and the tests.
 */
public final class Servers {

    private static boolean started;

    private Servers() {
    }

    public static synchronized void startAll() {
        if (started) {
            return;
        }
        started = true;
        ShopServer.start();
        standin.adplatform.AdPlatformServer.start();
        WapServer.start();
        NewsServer.start();
        DspAdServer.start();
        TaskWallServer.start();
        VoiceServer.start();
    }
}
