/*
 * Holds one downloaded video's title, extension, path, duration and date, and formats the title
 * and date for display.
 */
package unnamed;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DownloadedVideo {
	private String title;
	private String extension;
	private String path;
	private long duration;
	private Date date;

	public DownloadedVideo(String title, String extension, String path, long duration, Date date) {
		this.title = title;
		this.extension = extension;
		this.path = path;
		this.duration = duration;
		this.date = date;
	}

	/**
	 * A longer title is cut to maxLength - 1 characters: with 30, a 40-character title becomes its
	 * first 29. A title of exactly 30 is kept whole.
	 */
	public String getShortTitle(int maxLength) {
		if (title.length() > maxLength) {
			return title.substring(0, maxLength - 1);
		} else {
			return title;
		}
	}

	public String getPath() {
		return path;
	}

	public long getDuration() {
		return duration;
	}

	public String getFormattedDate() {
		// A new formatter is built per call, since SimpleDateFormat is not thread-safe. It uses
		// the default time zone, with 24-hour time.
		SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd HH:mm");
		return format.format(date);
	}
}
