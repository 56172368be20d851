package com.solvilix.community.media;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Turns the server's date strings ("yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd HH:mm:ss" or
 * "yyyy-MM-dd") into the texts the screens show. Text that parses in none of them is returned
 * as it came, and null becomes "".
 */
public class DateFormatter {

    private static final String[] INPUT_PATTERNS = {
            "yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd"
    };

    /**
     * "2015-03-08T10:00:00" gives "2015-03-08".
     */
    public static String formatDate(String time) {
        return reformatDate(time, "yyyy-MM-dd");
    }

    /**
     * "2015-03-08" gives "2015年3月8日".
     */
    public static String formatChineseDate(String time) {
        return reformatDate(time, "yyyy年M月d日");
    }

    public static String reformatDate(String time, String pattern) {
        if (time == null) {
            return "";
        }
        Date date = parse(time);
        if (date == null) {
            return time;
        }
        return new SimpleDateFormat(pattern, Locale.US).format(date);
    }

    private static Date parse(String time) {
        String text = time.trim();
        for (String pattern : INPUT_PATTERNS) {
            try {
                return new SimpleDateFormat(pattern, Locale.US).parse(text);
            } catch (ParseException ignored) {
            }
        }
        return null;
    }
}
