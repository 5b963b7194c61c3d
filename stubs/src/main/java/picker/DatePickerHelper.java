package picker;

import android.app.Activity;

import com.github.gzuliyujiang.wheelpicker.contract.OnDatePickedListener;
import com.github.gzuliyujiang.wheelpicker.widget.DateWheelLayout;

/**
 * Stand-in for AndroidPicker's DatePicker (not served; the program names it picker.DatePickerHelper):
 * shows its date wheels in a dialog and hands the confirmed date to the listener.
 */
public class DatePickerHelper {

    private final Activity activity;
    private final DateWheelLayout wheelLayout;
    private OnDatePickedListener listener;
    private int height;

    public DatePickerHelper(Activity activity) {
        this.activity = activity;
        wheelLayout = new DateWheelLayout(activity);
    }

    public DateWheelLayout getWheelLayout() {
        return wheelLayout;
    }

    /** Height of the wheels, in dp. */
    public void setHeight(int height) {
        this.height = height;
    }

    public void setOnDatePickedListener(OnDatePickedListener listener) {
        this.listener = listener;
    }

    public void show() {
        PickerDialog.show(activity, wheelLayout, height, () -> {
            if (listener != null) {
                listener.onDatePicked(wheelLayout.getSelectedYear(), wheelLayout.getSelectedMonth(),
                        wheelLayout.getSelectedDay());
            }
        });
    }
}
