/*
 * Mutable holder of three public int fields, no behaviour.
 */
package counter;

public class IntTriple implements com.meltara.speech.z.a_2 {
    public int first;
    public int second;
    public int third;
}
