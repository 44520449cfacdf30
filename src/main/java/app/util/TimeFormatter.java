package app.util;

public class TimeFormatter {

    /**
     * Seconds as m:ss, e.g. 75 as 1:15.
     */
    public static String format(long seconds) {
        return String.format("%d:%02d", seconds / 60, seconds % 60);
    }
}
