/*
 * Holds a single boxed Boolean flag set to false.
 */
package ads;

public final class Constants {
    public static final Boolean DISABLED_FLAG = false;
}
