package com.dorvivo.ipss_home.classes.genneral.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Reads and compares the dates the pickers write ("yyyy-MM-dd HH:mm" or "yyyy-MM-dd") and the
 * server's "yyyy-MM-dd HH:mm:ss" times.
 */
public class DateUtils {

    private static final String[] PATTERNS = {"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd"};
    private static final long DAY = 24L * 60 * 60 * 1000;

    /** Now, as "yyyy-MM-dd HH:mm:ss". */
    public static String getCurrentTime() {
        return new SimpleDateFormat(PATTERNS[0], Locale.CHINA).format(new Date());
    }

    /**
     * True when start is later than end, to the minute: "2024-05-02 10:00" against
     * "2024-05-01 18:00" is true, equal times are false. A text that is no date gives false.
     */
    public static boolean isDateBigger(String start, String end) {
        Date s = parse(start);
        Date e = parse(end);
        return s != null && e != null && s.getTime() > e.getTime();
    }

    /**
     * True when the day of start is later than the day of end; the time of day is not counted,
     * so the same day is false. A text that is no date gives false.
     */
    public static boolean isDateOneBigger(String start, String end) {
        Date s = parse(day(start));
        Date e = parse(day(end));
        return s != null && e != null && s.getTime() > e.getTime();
    }

    /**
     * Whole days from start to end, cut towards zero: "2024-05-01 12:00:00" to "2024-05-04" is 2.
     * Negative when end is earlier; -1 when either text is no date.
     */
    public static long getDaySub(String start, String end) {
        Date s = parse(start);
        Date e = parse(end);
        if (s == null || e == null) {
            return -1;
        }
        return (e.getTime() - s.getTime()) / DAY;
    }

    private static String day(String text) {
        return text == null ? null : text.trim().split(" ")[0];
    }

    private static Date parse(String text) {
        if (StringUtil.isEmpty(text)) {
            return null;
        }
        for (String pattern : PATTERNS) {
            SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.CHINA);
            format.setLenient(false);
            try {
                return format.parse(text.trim());
            } catch (ParseException ignored) {
                // try the next, shorter pattern
            }
        }
        return null;
    }
}
