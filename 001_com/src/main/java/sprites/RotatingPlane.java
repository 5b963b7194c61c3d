package sprites;

import android.graphics.Canvas;
import android.graphics.RectF;

/**
 * A square turning half a round per cycle.
 */
public class RotatingPlane extends SpinnerSprite {

    @Override
    public void drawFrame(Canvas canvas, RectF box, float fraction) {
        float side = box.width() * 0.6f;
        canvas.save();
        // 180 degrees per 1.2 second cycle; save and restore keep the turn to this square.
        canvas.rotate(fraction * 180, box.centerX(), box.centerY());
        canvas.drawRect(box.centerX() - side / 2, box.centerY() - side / 2, box.centerX() + side / 2, box.centerY() + side / 2, fill(1));
        canvas.restore();
    }
}
