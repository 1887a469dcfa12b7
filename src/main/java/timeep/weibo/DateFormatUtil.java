package timeep.weibo;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Server times to timestamps and timestamps to a day: "yyyy-MM-dd HH:mm:ss" (transToDate) or its
 * date part (transToDate2) to milliseconds, milliseconds to "yyyy-MM-dd". Text that is not such
 * a time gives 0.
 */
public class DateFormatUtil {

    public static long transToDate(String time) {
        return parse(time, "yyyy-MM-dd HH:mm:ss");
    }

    public static long transToDate2(String time) {
        return parse(time == null || time.length() < 10 ? time : time.substring(0, 10), "yyyy-MM-dd");
    }

    public static String timeStampToDay(long time) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(time));
    }

    private static long parse(String time, String pattern) {
        if (time == null) {
            return 0;
        }
        try {
            return new SimpleDateFormat(pattern, Locale.CHINA).parse(time).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }
}
