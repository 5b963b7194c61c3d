package sprites;

import android.graphics.Canvas;
import android.graphics.RectF;

/**
 * Three circles growing and fading, a third of a cycle apart.
 */
public class MultiplePulse extends SpinnerSprite {

    @Override
    public void drawFrame(Canvas canvas, RectF box, float fraction) {
        for (int i = 0; i < 3; i++) {
            // % 1f wraps each phase, so when one circle restarts from nothing another is two
            // thirds grown.
            float own = (fraction + i / 3f) % 1f;
            canvas.drawCircle(box.centerX(), box.centerY(), box.width() / 2 * own, fill(1 - own));
        }
    }
}
