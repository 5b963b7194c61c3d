package sprites;

import android.graphics.Canvas;
import android.graphics.RectF;

/**
 * A disc flipping round its upright axis.
 */
public class RotatingCircle extends SpinnerSprite {

    @Override
    public void drawFrame(Canvas canvas, RectF box, float fraction) {
        // |cos(pi * fraction)| goes 1, 0, 1, so the disc narrows to a line half way through.
        float halfWidth = box.width() * 0.4f * Math.abs((float) Math.cos(Math.PI * fraction));
        canvas.drawOval(box.centerX() - halfWidth, box.centerY() - box.height() * 0.4f,
                box.centerX() + halfWidth, box.centerY() + box.height() * 0.4f, fill(1));
    }
}
