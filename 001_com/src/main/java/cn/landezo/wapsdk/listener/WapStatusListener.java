package cn.landezo.wapsdk.listener;

/**
 * State of the reading page itself: its data could not be loaded, or the web page's title changed.
 */
public interface WapStatusListener {

    /**
     * Also called when an answer can't be read as JSON, not only when the server was not reached.
     */
    void loadDataError();

    void onTitleChanged(String title);
}
