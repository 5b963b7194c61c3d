/*
 * Mutable holder of a single public int named value.
 */
package counter;

public class IntValue implements com.meltara.speech.z.a_2 {
    public int value;
}
