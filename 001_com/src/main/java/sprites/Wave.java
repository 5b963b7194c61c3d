package sprites;

import android.graphics.Canvas;
import android.graphics.RectF;

/**
 * Five bars whose heights rise and fall one after another.
 */
public class Wave extends SpinnerSprite {

    @Override
    public void drawFrame(Canvas canvas, RectF box, float fraction) {
        // Five bars and four gaps, each a ninth of the width, so bar i starts 2i ninths in.
        float bar = box.width() / 9;
        for (int i = 0; i < 5; i++) {
            // Half-height is the box's half scaled by 0.4 plus 0.6 of the wave value; the offsets
            // step 1, 0.9 … 0.6.
            float half = box.height() / 2 * (0.4f + 0.6f * wave(fraction, 1 - i * 0.1f));
            float left = box.left + bar * (2 * i);
            canvas.drawRect(left, box.centerY() - half, left + bar, box.centerY() + half, fill(1));
        }
    }
}
