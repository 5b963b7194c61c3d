/*
 * Forwards combine to StringCombiner, passing both strings unchanged and in the same order.
 */
package ads;

public final class StringUtils {
    public static String combine(final String a, final String b) {
        return StringCombiner.combine(a, b);
    }
}
