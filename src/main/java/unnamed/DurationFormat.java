package unnamed;

import java.util.Locale;

public class DurationFormat {

    /**
     * A duration in milliseconds as minutes:seconds, with hours in front when there are any:
     * 65000 gives "1:05" and 3725000 gives "1:02:05".
     */
    public static String format(long millis) {
        long seconds = millis / 1000;
        long hours = seconds / 3600;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, seconds / 60 % 60, seconds % 60);
        }
        return String.format(Locale.US, "%d:%02d", seconds / 60, seconds % 60);
    }
}
