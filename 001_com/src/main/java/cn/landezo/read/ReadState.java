package cn.landezo.read;

/**
 * Where a reading round stands: seconds left on its countdown, articles read and required, and the
 * round's page number on the server.
 */
public class ReadState {

    public int remainingSeconds;
    public int readCount;
    public int requiredCount;
    public int page;

    /**
     * readCount starts at 0; startRound sets it from the server right after.
     */
    public ReadState(int page, int remainingSeconds, int requiredCount) {
        this.page = page;
        this.remainingSeconds = remainingSeconds;
        this.requiredCount = requiredCount;
    }
}
