package format;

/**
 * Stand-in for an AndroidPicker date formatter (not served; the program names it format.DateFormatter):
 * the wheels show values with their unit, e.g. 2024年, 5月, 20日.
 */
public class DateFormatter implements com.github.gzuliyujiang.wheelpicker.contract.DateFormatter {

    @Override
    public String formatYear(int year) {
        return year + "年";
    }

    @Override
    public String formatMonth(int month) {
        return month + "月";
    }

    @Override
    public String formatDay(int day) {
        return day + "日";
    }
}
