/*
 * Computes per-item spacing for a RecyclerView from six pixel values: an inner gap split in half
 * between neighbours, a row gap, and four outer edges. getItemOffsets picks a branch by layout
 * manager and orientation. Multi-span grids work out each item's row and column from its adapter
 * position, while single-span grids and linear lists hand off to applyVerticalOffsets or
 * applyHorizontalOffsets. Staggered grids and any other manager get no spacing.
 */
package com.meltara.speech.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

public class SpacingItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * The fields are public and read on every offset query, so a change shows up on the next
     * layout pass that asks for offsets.
     */
    public int innerSpacing; // 行内间距
    public int rowSpacing; // 行间距
    public int leftEdge; // 左边缘间距
    public int topEdge; // 上边缘间距
    public int rightEdge; // 右边缘间距
    public int bottomEdge; // 下边缘间距

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // The base call zeroes outRect, so a branch that sets nothing, such as the staggered one,
        // leaves the item with no spacing.
        super.getItemOffsets(outRect, view, parent, state);

        int childPos = parent.getChildAdapterPosition(view);
        int itemCount = parent.getAdapter().getItemCount();

        // GridLayoutManager is a subclass of LinearLayoutManager, so this check must come before
        // the linear one or grids would get list spacing.
        if (parent.getLayoutManager() instanceof GridLayoutManager) {
            GridLayoutManager layoutManager = (GridLayoutManager) parent.getLayoutManager();
            int spanCount = layoutManager.getSpanCount();

            int orientation = layoutManager.getOrientation();
            if (1 == orientation) {
                if (spanCount != 1) {
                    // rowCount rounds up: 7 items over 3 spans give 2 + 1 = 3 rows, so positions 6
                    // and above fall in the last row and get bottomEdge.
                    int rowCount = itemCount / spanCount + (itemCount % spanCount == 0 ? 0 : 1);
                    int row = childPos / spanCount;
                    // i is 1 for the first column and 0 for the last. With 3 spans, position 3
                    // gives 4 % 3 = 1 and position 5 gives 6 % 3 = 0. Outer columns take leftEdge
                    // or rightEdge, and each inner side takes innerSpacing / 2.
                    int i = (childPos + 1) % spanCount;
                    if (i == 1) {
                        outRect.set(leftEdge, row == 0 ? topEdge : rowSpacing, innerSpacing / 2, row == rowCount - 1 ? bottomEdge : 0);
                    } else if (i == 0) {
                        outRect.set(innerSpacing / 2, row == 0 ? topEdge : rowSpacing, rightEdge, row == rowCount - 1 ? bottomEdge : 0);
                    } else {
                        outRect.set(innerSpacing / 2, row == 0 ? topEdge : rowSpacing, innerSpacing / 2, row == rowCount - 1 ? bottomEdge : 0);
                    }
                } else {
                    applyVerticalOffsets(outRect, childPos, itemCount);
                }
            } else if (layoutManager.getOrientation() == LinearLayoutManager.HORIZONTAL) {
                if (spanCount != 1) {
                    int rowCount = itemCount / spanCount + (itemCount % spanCount == 0 ? 0 : 1);
                    // Here row counts columns along the horizontal scroll, and i gives the item's
                    // place across the spans. The first span gets topEdge, and the last gets
                    // rowSpacing above plus bottomEdge.
                    int row = childPos / spanCount;
                    int i = (childPos + 1) % spanCount;
                    if (i == 1) {
                        outRect.set(row == 0 ? leftEdge : innerSpacing / 2, topEdge, row == rowCount - 1 ? rightEdge : innerSpacing / 2, 0);
                    } else if (i == 0) {
                        outRect.set(row == 0 ? leftEdge : innerSpacing / 2, rowSpacing, row == rowCount - 1 ? rightEdge : innerSpacing / 2, bottomEdge);
                    } else {
                        outRect.set(row == 0 ? leftEdge : innerSpacing / 2, rowSpacing, row == rowCount - 1 ? rightEdge : innerSpacing / 2, 0);
                    }
                } else {
                    applyHorizontalOffsets(outRect, childPos, itemCount);
                }
            }
        } else if (parent.getLayoutManager() instanceof LinearLayoutManager) {
            LinearLayoutManager layoutManager = (LinearLayoutManager) parent.getLayoutManager();

            if (1 == layoutManager.getOrientation()) {
                applyVerticalOffsets(outRect, childPos, itemCount);
            } else if (layoutManager.getOrientation() == LinearLayoutManager.HORIZONTAL) {
                applyHorizontalOffsets(outRect, childPos, itemCount);
            }
        } else if (parent.getLayoutManager() instanceof StaggeredGridLayoutManager) {
            // 暂不支持

        }


    }

    /**
     * @param innerSpacing 内部间距
     * @param rowSpacing   行间距
     * @param leftEdge     左边缘间距
     * @param topEdge      上边缘间距
     * @param rightEdge    右边缘间距
     * @param bottomEdge   下边缘间距
     */
    public SpacingItemDecoration(int innerSpacing, int rowSpacing, int leftEdge, int topEdge, int rightEdge, int bottomEdge) {
        this.innerSpacing = innerSpacing;
        this.rowSpacing = rowSpacing;
        this.leftEdge = leftEdge;
        this.topEdge = topEdge;
        this.rightEdge = rightEdge;
        this.bottomEdge = bottomEdge;
    }


    public final void applyHorizontalOffsets(Rect outRect, int childPos, int itemCount) {
        int padding;
        // Two neighbours each give innerSpacing / 2, so the gap equals innerSpacing only when it
        // is even; with 5 the gap is 2 + 2 = 4 because of integer division.
        if (itemCount != 1) {
            if (childPos == 0) {
                outRect.set(leftEdge, topEdge, innerSpacing / 2, bottomEdge);
            } else if (childPos == itemCount - 1) {
                outRect.set(innerSpacing / 2, topEdge, rightEdge, bottomEdge);
            } else {
                padding = innerSpacing / 2;
                outRect.set(padding, topEdge, padding, bottomEdge);
            }
        } else {
            // A single item takes leftEdge on both sides, and rightEdge is not used.
            padding = leftEdge;
            outRect.set(padding, topEdge, padding, bottomEdge);
        }
    }

    public final void applyVerticalOffsets(Rect outRect, int childPos, int itemCount) {
        // Only the first item gets topEdge and only the last gets bottomEdge; every other item has
        // rowSpacing above it. With one item the first branch wins, so that item gets no
        // bottomEdge.
        if (childPos == 0) {
            outRect.set(leftEdge, topEdge, rightEdge, 0);
        } else if (childPos == itemCount - 1) {
            outRect.set(leftEdge, rowSpacing, rightEdge, bottomEdge);
        } else {
            outRect.set(leftEdge, rowSpacing, rightEdge, 0);
        }
    }
}
