/*
 * Requests the soft keyboard for the owner's inputText through its inputMethodManager, passing 0
 * so no show flags are set.
 */
package app.helper;

import com.meltara.speech.listener.SoftInputPanel;

public class ShowKeyboardRunnable implements Runnable {
    public final SoftInputPanel owner;

    public ShowKeyboardRunnable(SoftInputPanel owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.inputMethodManager.showSoftInput(owner.inputText, 0);
    }
}
