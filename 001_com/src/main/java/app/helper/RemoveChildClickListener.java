/*
 * Removes child from parent when the base class calls onDebouncedClick; ViewGroup.removeView does
 * nothing if child is no longer in parent.
 */
package app.helper;

import android.view.View;
import android.view.ViewGroup;

import com.meltara.speech.listener.DebouncedClickListener;

public class RemoveChildClickListener extends DebouncedClickListener {
    public final ViewGroup parent;
    public final ViewGroup child;

    public RemoveChildClickListener(ViewGroup parent, ViewGroup child) {
        this.parent = parent;
        this.child = child;
    }

    @Override
    public void onDebouncedClick(View v) {
        parent.removeView(child);
    }
}
