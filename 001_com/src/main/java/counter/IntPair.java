/*
 * Mutable holder of two public int fields with no behaviour.
 */
package counter;

public class IntPair implements com.meltara.speech.z.a_2 {
    public int first;
    public int second;
}
