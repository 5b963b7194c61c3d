/*
 * Maps each SpinKit Style constant to a new instance of the matching Sprite class from the sprites
 * package. Every call builds a fresh object, so spinners never share a sprite created here.
 */
package app.loading;

import com.github.ybq.android.spinkit.Style;
import com.github.ybq.android.spinkit.sprite.Sprite;

import sprites.ChasingDots;
import sprites.Circle;
import sprites.CubeGrid;
import sprites.DoubleBounce;
import sprites.FadingCircle;
import sprites.FoldingCube;
import sprites.MultiplePulse;
import sprites.MultiplePulseRing;
import sprites.Pulse;
import sprites.PulseRing;
import sprites.RotatingCircle;
import sprites.RotatingPlane;
import sprites.ThreeBounce;
import sprites.WanderingCubes;
import sprites.Wave;

public class SpinnerSpriteFactory {
    public static Sprite createSprite(Style style) {
        // A null style makes this enum switch throw NullPointerException.
        switch (style) {
            case ROTATING_PLANE:
                return new RotatingPlane();
            case DOUBLE_BOUNCE:
                return new DoubleBounce();
            case WAVE:
                return new Wave();
            case WANDERING_CUBES:
                return new WanderingCubes();
            case PULSE:
                return new Pulse();
            case CHASING_DOTS:
                return new ChasingDots();
            case THREE_BOUNCE:
                return new ThreeBounce();
            case CIRCLE:
                return new Circle();
            case CUBE_GRID:
                return new CubeGrid();
            case FADING_CIRCLE:
                return new FadingCircle();
            case FOLDING_CUBE:
                return new FoldingCube();
            case ROTATING_CIRCLE:
                return new RotatingCircle();
            case MULTIPLE_PULSE:
                return new MultiplePulse();
            case PULSE_RING:
                return new PulseRing();
            case MULTIPLE_PULSE_RING:
                return new MultiplePulseRing();
            // A style with no case here yields null, so callers must check the result before using
            // it.
            default:
                return null;

        }
    }
}
