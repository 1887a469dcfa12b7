package com.library.common.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date formatting for the screens, and the school-bag expiry rule.
 */
public class DateUtil {
    private static final String[] WEEK = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};

    public static String formatDate(String pattern, long time) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(time));
    }

    public static String formatDate(long time) {
        return formatDate("yyyy-MM-dd HH:mm:ss", time);
    }

    public static String formatDateNotWithTime(long time) {
        return formatDate("yyyy-MM-dd", time);
    }

    public static String formatDateNotWithTimeAndYear(long time) {
        return formatDate("MM-dd", time);
    }

    /** Today's weekday, e.g. 星期三. */
    public static String getWeek() {
        return WEEK[Calendar.getInstance().get(Calendar.DAY_OF_WEEK) - 1];
    }

    /**
     * Whether the expiry date (yyyy-MM-dd) has passed: true from the day after it. A missing or
     * unreadable date counts as passed.
     */
    public static boolean exceedDate(String expireDate) {
        if (expireDate == null || expireDate.trim().length() < 10) {
            return true;
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        format.setLenient(false);
        try {
            Date expire = format.parse(expireDate.trim().substring(0, 10));
            Date today = format.parse(format.format(new Date()));
            return today.after(expire);
        } catch (ParseException e) {
            return true;
        }
    }
    private static final String[] PATTERNS = {"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd"};

    /** A server date (yyyy-MM-dd[ HH:mm[:ss]]), or null when unreadable. */
    private static Date parse(String date) {
        if (date == null) {
            return null;
        }
        for (String pattern : PATTERNS) {
            try {
                SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.CHINA);
                format.setLenient(false);
                return format.parse(date.trim());
            } catch (ParseException ignored) {
            }
        }
        return null;
    }

    private static String reformat(String date, String pattern) {
        Date d = parse(date);
        return d == null ? (date == null ? "" : date) : new SimpleDateFormat(pattern, Locale.CHINA).format(d);
    }

    private static long millis(String date) {
        Date d = parse(date);
        return d == null ? 0 : d.getTime();
    }

    /** The time of a date given to the minute, in milliseconds (0 when unreadable). */
    public static long transformDatWidthMinutes(String date) {
        return millis(date);
    }

    /** The time of a date given to the second, in milliseconds (0 when unreadable). */
    public static long transformDateWithSecond(String date) {
        return millis(date);
    }

    public static String transformDate(String date) {
        return reformat(date, "MM-dd HH:mm");
    }

    public static String transformDate3(String date) {
        return reformat(date, "yyyy-MM-dd");
    }

    public static String formatOnlineTestDate(String date) {
        return reformat(date, "yyyy-MM-dd HH:mm");
    }

    public static String formatSmartClassDate(String date) {
        return reformat(date, "MM-dd HH:mm");
    }

    /** How long ago: 刚刚, n分钟前, n小时前, n天前, then the date. */
    public static String getDisTime(long time) {
        long diff = System.currentTimeMillis() - time;
        if (diff < 60 * 1000L) {
            return "刚刚";
        } else if (diff < 60 * 60 * 1000L) {
            return diff / (60 * 1000L) + "分钟前";
        } else if (diff < 24 * 60 * 60 * 1000L) {
            return diff / (60 * 60 * 1000L) + "小时前";
        } else if (diff < 7 * 24 * 60 * 60 * 1000L) {
            return diff / (24 * 60 * 60 * 1000L) + "天前";
        }
        return formatDate("yyyy-MM-dd", time);
    }

    /** As getDisTime, with the time of day after a week. */
    public static String getDisTime2(long time) {
        long diff = System.currentTimeMillis() - time;
        return diff < 7 * 24 * 60 * 60 * 1000L ? getDisTime(time) : formatDate("yyyy-MM-dd HH:mm", time);
    }
}
