/*
 * Date arithmetic for timestamps that the app stores as text.
 */
package garterex.wallpaper.vikkynsnorthdev;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.TimeUnit;

public class DateUtils {

    /**
     * Whole days from a "yyyy-MM-dd HH:mm:ss" text (default time zone) to now. A text that can't
     * be parsed, such as the "" of a date never written, counts from the epoch.
     */
    public static long daysSince(String dateText) {
        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date;
        try {
            date = dateFormat.parse(dateText);
        } catch (ParseException e) {
            date = new Date(0);
        }
        // toDays truncates toward zero: 47 hours gives 1, and a date 30 hours in the future gives
        // -1.
        return TimeUnit.MILLISECONDS.toDays(new Date().getTime() - date.getTime());
    }
}
