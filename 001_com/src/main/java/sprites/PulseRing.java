package sprites;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

/**
 * A ring widening from the centre while it fades out.
 */
public class PulseRing extends SpinnerSprite {

    @Override
    public void drawFrame(Canvas canvas, RectF box, float fraction) {
        ring(canvas, box, fraction);
    }

    public void ring(Canvas canvas, RectF box, float fraction) {
        Paint paint = fill(1 - fraction);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(box.width() * 0.05f);
        // At the largest radius, 0.45 width, the stroke's outer edge reaches 0.475 width, inside
        // the box.
        canvas.drawCircle(box.centerX(), box.centerY(), box.width() * 0.45f * fraction, paint);
        // Resets FILL, because fill() hands back the shared paint other draws use.
        paint.setStyle(Paint.Style.FILL);
    }
}
