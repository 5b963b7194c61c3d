package sprites;

import android.graphics.Canvas;
import android.graphics.RectF;

/**
 * A three by three grid of squares that shrink and grow in a wave across the diagonal.
 */
public class CubeGrid extends SpinnerSprite {

    @Override
    public void drawFrame(Canvas canvas, RectF box, float fraction) {
        float cell = box.width() / 3;
        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 3; col++) {
                // half is cell / 2 when wave is 0 and 0 at its peak; the bottom-right cell lags
                // the top-left by 0.32 of a cycle.
                float half = cell / 2 * (1 - wave(fraction, 1 - (row + col) * 0.08f));
                float cx = box.left + cell * (col + 0.5f);
                float cy = box.top + cell * (row + 0.5f);
                canvas.drawRect(cx - half, cy - half, cx + half, cy + half, fill(1));
            }
        }
    }
}
