package measurement;

/**
 * Argument checks of the measurement SDK's entry points.
 */
public final class ArgumentChecks {
    /**
     * Throws IllegalArgumentException, not NullPointerException, when o is null.
     */
    public static void checkNotNull(Object o, String message) {
        if (o == null) {
            throw new IllegalArgumentException(message);
        }
    }
}
