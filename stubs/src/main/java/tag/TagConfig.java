package tag;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;

import com.view.text.config.Type;

/**
 * Stand-in for TagTextView's TagConfig (not served; the program names it tag.TagConfig): how a tag
 * looks. Sizes are in pixels; the background runs from the start to the end colour along the
 * orientation.
 */
public class TagConfig {

    private final Type type;
    private int startColor = Color.RED;
    private int endColor = Color.RED;
    private GradientDrawable.Orientation orientation = GradientDrawable.Orientation.LEFT_RIGHT;
    private float radius;
    private int topPadding;
    private int bottomPadding;
    private int textColor = Color.WHITE;
    private String text = "";
    private float textSize = 24f;

    public TagConfig(Type type) {
        this.type = type;
    }

    public int getStartColor() {
        return startColor;
    }

    public void setStartColor(int startColor) {
        this.startColor = startColor;
    }

    public int getEndColor() {
        return endColor;
    }

    public void setEndColor(int endColor) {
        this.endColor = endColor;
    }

    public GradientDrawable.Orientation getOrientation() {
        return orientation;
    }

    public void setOrientation(GradientDrawable.Orientation orientation) {
        this.orientation = orientation;
    }

    public float getRadius() {
        return radius;
    }

    public void setRadius(float radius) {
        this.radius = radius;
    }

    public int getTopPadding() {
        return topPadding;
    }

    public void setTopPadding(int topPadding) {
        this.topPadding = topPadding;
    }

    public int getBottomPadding() {
        return bottomPadding;
    }

    public void setBottomPadding(int bottomPadding) {
        this.bottomPadding = bottomPadding;
    }

    public int getTextColor() {
        return textColor;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public float getTextSize() {
        return textSize;
    }

    public void setTextSize(float textSize) {
        this.textSize = textSize;
    }
}
