/*
 * Extends IntPair with four more fields, six ints in all.
 */
package counter;

public class IntSextet extends IntPair {
    public int third;
    public int fourth;
    public int fifth;
    public int sixth;
}
