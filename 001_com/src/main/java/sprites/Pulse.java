package sprites;

import android.graphics.Canvas;
import android.graphics.RectF;

/**
 * A circle growing from nothing while it fades out.
 */
public class Pulse extends SpinnerSprite {

    @Override
    public void drawFrame(Canvas canvas, RectF box, float fraction) {
        // The radius grows from 0 to half the box as opacity falls from full to none.
        canvas.drawCircle(box.centerX(), box.centerY(), box.width() / 2 * fraction, fill(1 - fraction));
    }
}
