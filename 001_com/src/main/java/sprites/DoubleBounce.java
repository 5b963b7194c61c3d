package sprites;

import android.graphics.Canvas;
import android.graphics.RectF;

/**
 * Two half-transparent circles on one centre, one growing while the other shrinks.
 */
public class DoubleBounce extends SpinnerSprite {

    @Override
    public void drawFrame(Canvas canvas, RectF box, float fraction) {
        float radius = box.width() / 2;
        canvas.drawCircle(box.centerX(), box.centerY(), radius * wave(fraction, 0), fill(0.6f));
        // Offset 0.5 puts this circle's peak at the other's trough; both radii range from 0 to
        // half the box.
        canvas.drawCircle(box.centerX(), box.centerY(), radius * wave(fraction, 0.5f), fill(0.6f));
    }
}
