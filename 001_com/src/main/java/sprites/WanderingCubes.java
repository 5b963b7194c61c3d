package sprites;

import android.graphics.Canvas;
import android.graphics.RectF;

/**
 * Two small squares running round the box's edge, half a round apart.
 */
public class WanderingCubes extends SpinnerSprite {

    @Override
    public void drawFrame(Canvas canvas, RectF box, float fraction) {
        cube(canvas, box, fraction);
        // The second cube runs half a lap behind; % 1f keeps its fraction below 1, e.g. 0.7
        // becomes 0.2.
        cube(canvas, box, (fraction + 0.5f) % 1f);
    }

    public void cube(Canvas canvas, RectF box, float fraction) {
        float side = box.width() / 4;
        // The top-left corner travels width minus side, so the square stays inside the box: width
        // 100 gives side 25, run 75.
        float run = box.width() - side;
        // Each quarter of fraction is one edge, travelled clockwise: 0 top, 1 right, 2 bottom, 3
        // left.
        int edge = (int) (fraction * 4);
        float along = (fraction * 4 - edge) * run;
        float x = edge == 0 ? along : edge == 1 ? run : edge == 2 ? run - along : 0;
        float y = edge == 0 ? 0 : edge == 1 ? along : edge == 2 ? run : run - along;
        canvas.drawRect(box.left + x, box.top + y, box.left + x + side, box.top + y + side, fill(1));
    }
}
