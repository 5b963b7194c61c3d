package ads;

/**
 * Joins two strings into one.
 */
public final class StringCombiner {
    /**
     * A null argument joins as the text "null", as Java string concatenation does.
     */
    public static String combine(final String a, final String b) {
        return a + b;
    }
}
