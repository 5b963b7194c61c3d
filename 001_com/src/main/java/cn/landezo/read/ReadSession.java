package cn.landezo.read;

/**
 * One reading round of the reading page; its countdown and its article reads update the same state.
 */
public class ReadSession {

    /**
     * Final: a new round gets a new session, and WapView tells an old state apart by reference.
     */
    public final ReadState readState;

    public ReadSession(ReadState readState) {
        this.readState = readState;
    }

    public ReadState getReadState() {
        return readState;
    }
}
