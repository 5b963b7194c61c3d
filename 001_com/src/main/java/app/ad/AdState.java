package app.ad;

/**
 * State of the ad shown in a page's flow: whether the user skipped its video.
 */
public class AdState {
    /**
     * Starts false, Java's default, on each new AdState.
     */
    public boolean skipped;
}
