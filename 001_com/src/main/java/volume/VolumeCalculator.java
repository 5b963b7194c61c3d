package volume;

/**
 * Turns a stream's volume level into the share of its maximum that VolumeObserver reports, 0 to 1.
 */
public class VolumeCalculator {

    public float calculate(int current, int max) {
        // A non-positive max or level gives 0, so there is no division by zero.
        if (max <= 0 || current <= 0) {
            return 0f;
        }
        // 7 of 15 gives about 0.47; a level above max is capped at 1.
        return Math.min(1f, current / (float) max);
    }
}
