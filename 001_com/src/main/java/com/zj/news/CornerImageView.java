package com.zj.news;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * The picture of a news row, drawn with rounded corners.
 */
public class CornerImageView extends ImageView {

    private final float radius;
    private final Path path = new Path();
    private final RectF bounds = new RectF();

    public CornerImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 4 dp in pixels: on a screen of density 2 the corners get an 8 px radius.
        radius = 4 * context.getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The path is reused on every draw, so it is cleared before the current size's outline is
        // added.
        path.reset();
        bounds.set(0, 0, getWidth(), getHeight());
        path.addRoundRect(bounds, radius, radius, Path.Direction.CW);
        canvas.clipPath(path);
        super.onDraw(canvas);
    }
}
