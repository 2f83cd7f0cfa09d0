package com.ixletia.headquarters.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class DateUtils {

    public static final String YYYYMMDD = "yyyy-MM-dd";
    public static final String HHMM = "HH:mm";
    public static final String YYYYMMDDHHMMSS = "yyyy-MM-dd HH:mm:ss";

    private DateUtils() {
    }

    public static String getDateFormat(Date date, String pattern) {
        return date == null ? "" : new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }

    public static String getCurrentDateFormat() {
        return getDateFormat(new Date(), YYYYMMDDHHMMSS);
    }

    /**
     * Reads the server's "yyyy-MM-dd HH:mm:ss" (a 'T' separator and fractional seconds are
     * tolerated) or a bare "yyyy-MM-dd"; null when the text is neither.
     */
    public static Date utcToDate(String text) {
        if (StringUtil.isNull(text)) {
            return null;
        }
        String s = text.trim().replace('T', ' ');
        int dot = s.indexOf('.');
        if (dot > 0) {
            s = s.substring(0, dot);
        }
        Date date = stringToDate(s, YYYYMMDDHHMMSS);
        return date != null ? date : stringToDate(s, YYYYMMDD);
    }

    /** The server date-time in {@code pattern}; "" when it cannot be read. */
    public static String utcToString(String text, String pattern) {
        return getDateFormat(utcToDate(text), pattern);
    }

    /** Null when the text does not match the pattern. */
    public static Date stringToDate(String text, String pattern) {
        if (text == null) {
            return null;
        }
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.getDefault());
        format.setLenient(false);
        try {
            return format.parse(text.trim());
        } catch (ParseException e) {
            return null;
        }
    }
}
