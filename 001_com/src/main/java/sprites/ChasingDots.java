package sprites;

import android.graphics.Canvas;
import android.graphics.RectF;

/**
 * Two dots on opposite sides circling the centre, each swelling and shrinking in turn.
 */
public class ChasingDots extends SpinnerSprite {

    @Override
    public void drawFrame(Canvas canvas, RectF box, float fraction) {
        float orbit = box.width() * 0.3f;
        for (int i = 0; i < 2; i++) {
            // Adding half a turn for i = 1 keeps the second dot opposite the first.
            double angle = 2 * Math.PI * (fraction + i * 0.5f);
            float x = box.centerX() + (float) Math.cos(angle) * orbit;
            float y = box.centerY() + (float) Math.sin(angle) * orbit;
            // fraction * 2 swells each dot twice per cycle; offset 0.5 makes the two peak in turn.
            canvas.drawCircle(x, y, box.width() * 0.2f * wave(fraction * 2, i * 0.5f), fill(1));
        }
    }
}
