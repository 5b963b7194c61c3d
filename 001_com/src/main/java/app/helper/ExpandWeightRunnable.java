/*
 * Sets the weight of the owner's contentView to 1 and reapplies its params; the cast throws
 * ClassCastException unless the params are LinearLayout.LayoutParams.
 */
package app.helper;

import android.widget.LinearLayout;

import com.meltara.speech.listener.SoftInputPanel;

public class ExpandWeightRunnable implements Runnable {

    public final SoftInputPanel owner;

    public ExpandWeightRunnable(SoftInputPanel owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) owner.contentView.getLayoutParams();
        layoutParams.weight = 1;
        owner.contentView.setLayoutParams(layoutParams);
    }
}
