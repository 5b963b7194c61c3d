package format;

/**
 * Labels of the bill date wheels: "2023年", "05月", "07日".
 */
public class DateFormatter implements com.github.gzuliyujiang.wheelpicker.contract.DateFormatter {

    @Override
    public String formatYear(int year) {
        return year + "年";
    }

    @Override
    public String formatMonth(int month) {
        return (month < 10 ? "0" + month : String.valueOf(month)) + "月";
    }

    @Override
    public String formatDay(int day) {
        return (day < 10 ? "0" + day : String.valueOf(day)) + "日";
    }
}
