package com.farsunset.ichat.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

public class StringUtils {

    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    public static boolean isNotEmpty(String s) {
        return !isEmpty(s);
    }

    /**
     * Reads the whole stream as UTF-8 text.
     */
    public static String initVariableStream(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toString("UTF-8");
    }

    /**
     * A number as plain text with no trailing zeros: 12.50 gives "12.5", 120.0 gives "120".
     */
    public static String tranDouble(double value) {
        return BigDecimal.valueOf(value).stripTrailingZeros().toPlainString();
    }

    /**
     * Rewrites a date from one pattern to another; text that doesn't match is returned as given.
     */
    public static String tranDiffDateFormat(String date, String fromPattern, String toPattern) {
        try {
            return new SimpleDateFormat(toPattern, Locale.CHINA)
                    .format(new SimpleDateFormat(fromPattern, Locale.CHINA).parse(date));
        } catch (ParseException e) {
            return date;
        }
    }

    /** True for a non-empty text of digits only. */
    public static boolean isNumeric(String s) {
        return s != null && s.matches("[0-9]+");
    }

    /** Null, or a text that is empty. */
    public static boolean isEmpty(Object o) {
        return o == null || o.toString().length() == 0;
    }

    public static boolean isNotEmpty(Object o) {
        return !isEmpty(o);
    }

    /**
     * Today's time as HH:mm, another day's as MM-dd; text that isn't a yyyy-MM-dd HH:mm:ss time is
     * returned as given.
     */
    public static String tranCommonTime(String time) {
        try {
            java.util.Date date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(time);
            String day = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(date);
            boolean today = day.equals(new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new java.util.Date()));
            return new SimpleDateFormat(today ? "HH:mm" : "MM-dd", Locale.CHINA).format(date);
        } catch (ParseException | NullPointerException e) {
            return time;
        }
    }

    /** The text URL-encoded as UTF-8, for a query parameter. */
    public static String encode(String s) {
        try {
            return java.net.URLEncoder.encode(s, "UTF-8");
        } catch (java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
