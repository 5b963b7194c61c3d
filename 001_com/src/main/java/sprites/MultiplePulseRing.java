package sprites;

import android.graphics.Canvas;
import android.graphics.RectF;

/**
 * Three rings widening and fading, a third of a cycle apart.
 */
public class MultiplePulseRing extends PulseRing {

    @Override
    public void drawFrame(Canvas canvas, RectF box, float fraction) {
        for (int i = 0; i < 3; i++) {
            // Same thirds as MultiplePulse, each phase wrapped into 0 to 1 before ring draws it.
            ring(canvas, box, (fraction + i / 3f) % 1f);
        }
    }
}
