package com.github.gzuliyujiang.wheelpicker.widget;

import android.content.Context;
import android.os.Build;
import android.util.TypedValue;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.github.gzuliyujiang.wheelpicker.contract.DateFormatter;
import com.github.gzuliyujiang.wheelpicker.entity.DateEntity;

import java.util.Calendar;

/**
 * Stand-in for AndroidPicker's DateWheelLayout (not served): year, month and day wheels
 * (NumberPickers) kept inside the range. Date mode 0 shows all three, 1 year and month. When a
 * wheel changes, the wheels after it reset to their first value, or, with setResetWhenLinkage(false),
 * keep their value as far as the range allows.
 */
public class DateWheelLayout extends LinearLayout {

    private final NumberPicker yearWheel;
    private final NumberPicker monthWheel;
    private final NumberPicker dayWheel;
    private DateFormatter formatter;
    private DateEntity start = DateEntity.today();
    private DateEntity end = start;
    private boolean resetWhenLinkage = true;

    public DateWheelLayout(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        yearWheel = addWheel(context);
        monthWheel = addWheel(context);
        dayWheel = addWheel(context);
        yearWheel.setOnValueChangedListener((picker, oldValue, newValue) -> update(resetWhenLinkage, resetWhenLinkage));
        monthWheel.setOnValueChangedListener((picker, oldValue, newValue) -> update(false, resetWhenLinkage));
        dayWheel.setOnValueChangedListener((picker, oldValue, newValue) -> update(false, false));
        update(false, false);
    }

    private NumberPicker addWheel(Context context) {
        NumberPicker wheel = new NumberPicker(context);
        wheel.setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
        addView(wheel, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        return wheel;
    }

    public void setDateMode(int dateMode) {
        // Only mode 1 hides a wheel here; AndroidPicker's month-day mode also hides the year.
        dayWheel.setVisibility(dateMode == 1 ? View.GONE : View.VISIBLE);
    }

    public void setDateFormatter(DateFormatter formatter) {
        this.formatter = formatter;
        update(false, false);
    }

    public void setRange(DateEntity startValue, DateEntity endValue) {
        start = startValue;
        end = endValue;
        update(false, false);
    }

    public void setResetWhenLinkage(boolean resetWhenLinkage) {
        this.resetWhenLinkage = resetWhenLinkage;
    }

    /** Text size of the wheels, in pixels. */
    public void setTextSize(float textSize) {
        // Below Android 10 this stub applies no size, since NumberPicker lacks setTextSize there;
        // AndroidPicker sizes its wheels on all versions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            for (NumberPicker wheel : new NumberPicker[]{yearWheel, monthWheel, dayWheel}) {
                wheel.setTextSize(textSize);
            }
        }
    }

    /** Text size of the selected values, in pixels. */
    public void setSelectedTextSize(float textSize) {
        for (NumberPicker wheel : new NumberPicker[]{yearWheel, monthWheel, dayWheel}) {
            for (int i = 0; i < wheel.getChildCount(); i++) {
                if (wheel.getChildAt(i) instanceof EditText) {
                    ((EditText) wheel.getChildAt(i)).setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
                }
            }
        }
    }

    public int getSelectedYear() {
        return yearWheel.getValue();
    }

    public int getSelectedMonth() {
        return monthWheel.getValue();
    }

    public int getSelectedDay() {
        return dayWheel.getValue();
    }

    private void update(boolean resetMonth, boolean resetDay) {
        int year = fill(yearWheel, start.getYear(), end.getYear(), yearWheel.getValue(), false, 0);
        int firstMonth = year == start.getYear() ? start.getMonth() : 1;
        int lastMonth = year == end.getYear() ? end.getMonth() : 12;
        int month = fill(monthWheel, firstMonth, lastMonth, monthWheel.getValue(), resetMonth, 1);
        Calendar calendar = Calendar.getInstance();
        calendar.set(year, month - 1, 1);
        int firstDay = year == start.getYear() && month == start.getMonth() ? start.getDay() : 1;
        int lastDay = year == end.getYear() && month == end.getMonth()
                ? end.getDay() : calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        fill(dayWheel, firstDay, lastDay, dayWheel.getValue(), resetDay, 2);
    }

    /** Sets a wheel to min..max with its texts; returns its value, the old one kept in range or min. */
    private int fill(NumberPicker wheel, int min, int max, int value, boolean reset, int field) {
        String[] texts = new String[max - min + 1];
        for (int i = 0; i < texts.length; i++) {
            int v = min + i;
            texts[i] = formatter == null ? String.valueOf(v)
                    : field == 0 ? formatter.formatYear(v) : field == 1 ? formatter.formatMonth(v) : formatter.formatDay(v);
        }
        wheel.setDisplayedValues(null);
        wheel.setMinValue(min);
        wheel.setMaxValue(max);
        wheel.setDisplayedValues(texts);
        int selected = reset ? min : Math.max(min, Math.min(max, value));
        wheel.setValue(selected);
        return selected;
    }
}
