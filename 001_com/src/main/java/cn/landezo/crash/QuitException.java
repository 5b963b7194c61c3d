package cn.landezo.crash;

/**
 * Posted by CrashHandler.uninstall to break out of the nested main loop that install started.
 */
public class QuitException extends RuntimeException {

    /**
     * Unchecked, so it can unwind the loop without a throws clause.
     */
    public QuitException(String message) {
        super(message);
    }
}
