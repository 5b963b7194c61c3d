package com.cysaro.android.widget;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A gap between the items of a vertical list, optionally above the first one too.
 */
public class VerticalItemDecoration extends RecyclerView.ItemDecoration {
    private final int space;
    private final boolean includeEdge;

    public VerticalItemDecoration(int space, boolean includeEdge) {
        this.space = space;
        this.includeEdge = includeEdge;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // Puts the gap above every item except the first, and above the first too when includeEdge
        // is set. Nothing goes below the last item.
        if (includeEdge || parent.getChildAdapterPosition(view) > 0) {
            outRect.top = space;
        }
    }
}
