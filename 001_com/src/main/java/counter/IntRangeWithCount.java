/*
 * Extends IntRange with a third public int field.
 */
package counter;

public class IntRangeWithCount extends IntRange {
    public int third;
}
