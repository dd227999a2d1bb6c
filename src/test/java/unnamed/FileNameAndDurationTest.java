/*
 * Checks that a file name splits at its last dot and that durations in milliseconds become
 * clock-style text.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** The rules the Downloads list rests on: splitting a file name and writing a duration. */
public class FileNameAndDurationTest {

    @Test
    public void extensionIsAfterTheLastDot() {
        // A name with no dot has an empty extension and keeps the whole name as its base.
        assertEquals("", VideoFileManager.getExtension("video"));
        assertEquals("video", VideoFileManager.getNameWithoutExtension("video"));
        assertEquals("MP4", VideoFileManager.getExtension("my.holiday.2020.MP4"));
        assertEquals("my.holiday.2020", VideoFileManager.getNameWithoutExtension("my.holiday.2020.MP4"));
    }

    @Test
    public void durationIsMinutesSecondsWithHoursWhenAny() {
        // 7,999 ms shows as 0:07, so partial seconds are dropped, not rounded. 3,725,000 ms is 1 h
        // 2 min 5 s, giving 1:02:05 with the minutes padded to two digits.
        assertEquals("0:07", DurationFormat.format(7_999));
        assertEquals("12:05", DurationFormat.format(725_000));
        assertEquals("1:02:05", DurationFormat.format(3_725_000));
    }
}
