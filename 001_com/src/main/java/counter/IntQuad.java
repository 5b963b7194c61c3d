/*
 * Extends IntPair with third and fourth, holding four ints.
 */
package counter;

public class IntQuad extends IntPair {
    public int third;
    public int fourth;
}
