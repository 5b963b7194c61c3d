package sprites;

import android.graphics.Canvas;
import android.graphics.RectF;

/**
 * Twelve dots round a ring, each lighting up and fading in turn.
 */
public class FadingCircle extends SpinnerSprite {

    @Override
    public void drawFrame(Canvas canvas, RectF box, float fraction) {
        for (int i = 0; i < 12; i++) {
            double angle = 2 * Math.PI * i / 12;
            float x = box.centerX() + (float) Math.sin(angle) * box.width() * 0.4f;
            float y = box.centerY() - (float) Math.cos(angle) * box.width() * 0.4f;
            // Circle's timing applied to opacity instead of size: dot i is brightest i / 12 of a
            // cycle after dot 0.
            canvas.drawCircle(x, y, box.width() * 0.07f, fill(wave(fraction, 1 - i / 12f)));
        }
    }
}
