package sprites;

import android.graphics.Canvas;
import android.graphics.RectF;

/**
 * A square turned on its corner, cut in four quarters that unfold and fold one after another.
 */
public class FoldingCube extends SpinnerSprite {

    @Override
    public void drawFrame(Canvas canvas, RectF box, float fraction) {
        float half = box.width() * 0.35f / 2;
        canvas.save();
        canvas.rotate(45, box.centerX(), box.centerY());
        for (int i = 0; i < 4; i++) {
            float shown = wave(fraction, 1 - i * 0.125f);
            // Before the 45 degree turn, quarters go top-left, top-right, bottom-right,
            // bottom-left, each peaking 0.125 of a cycle after the last.
            float left = i == 0 || i == 3 ? box.centerX() - half * 2 : box.centerX();
            float top = i < 2 ? box.centerY() - half * 2 : box.centerY();
            canvas.drawRect(left, top, left + half * 2 * shown, top + half * 2, fill(shown));
        }
        // Restoring keeps the rotation from reaching later draws on this canvas.
        canvas.restore();
    }
}
