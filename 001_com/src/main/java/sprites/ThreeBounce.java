package sprites;

import android.graphics.Canvas;
import android.graphics.RectF;

/**
 * Three dots in a row swelling one after another.
 */
public class ThreeBounce extends SpinnerSprite {

    @Override
    public void drawFrame(Canvas canvas, RectF box, float fraction) {
        float step = box.width() / 3;
        for (int i = 0; i < 3; i++) {
            // Dot i is centred in its third of the width; the second argument to wave steps 1,
            // 0.85, 0.7.
            canvas.drawCircle(box.left + step * (i + 0.5f), box.centerY(), step / 2 * wave(fraction, 1 - i * 0.15f), fill(1));
        }
    }
}
