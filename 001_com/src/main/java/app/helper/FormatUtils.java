package app.helper;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.Formatter;
import java.util.Locale;

public class FormatUtils {
    public static DecimalFormat decimalFormat = new DecimalFormat("#.###");


    /**
     * 格式化时长
     */
    public static String formatDuration(long durationMs) {
        // Values outside (0, 24 h) print "00:00". Hours are shown only when nonzero, for example
        // 3725000 ms gives "01:02:05" and 65000 ms gives "01:05".
        if (durationMs <= 0 || durationMs >= 24 * 60 * 60 * 1000) {
            return "00:00";
        }
        long duration = durationMs / 1000;
        long h = duration / 3600;
        long m = duration / 60 % 60;
        long s = duration % 60;
        StringBuilder stringBuilder = new StringBuilder();
        Formatter mFormatter = new Formatter(stringBuilder, Locale.getDefault());
        String timeValueStr;
        if (h > 0) {
            timeValueStr = mFormatter.format("%02d:%02d:%02d", h, m, s).toString();
        } else {
            timeValueStr = mFormatter.format("%02d:%02d", m, s).toString();
        }
        return timeValueStr;
    }

    public static String formatFloat(Object value) {
        // Rounds half up to 3 decimals, then drops trailing zeros. For example, 2.5004 gives "2.5"
        // and 3.0 gives "3". value must not be null.
        BigDecimal bigDecimal = new BigDecimal(value.toString())
                .setScale(3, BigDecimal.ROUND_HALF_UP);
        return decimalFormat.format(bigDecimal.floatValue());
    }

    public static boolean isWholeNumber(float value) {
        // Only exact for values that fit in an int; larger floats are clamped by the cast.
        return value - (int) value == 0;
    }
}
