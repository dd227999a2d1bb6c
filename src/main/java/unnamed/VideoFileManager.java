package unnamed;

import android.os.Environment;

import java.io.File;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The download folder, "All Video Downloader" on external storage, and helpers for its files.
 */
public class VideoFileManager {
    private static VideoFileManager instance;

    public static VideoFileManager getInstance() {
        if (instance == null) {
            instance = new VideoFileManager();
        }
        return instance;
    }

    public String getDownloadDirectory() {
        return Environment.getExternalStorageDirectory().getPath() + "/All Video Downloader";
    }

    /**
     * The files of the download folder; an empty array when the folder is missing.
     */
    public File[] getVideoFiles() {
        File[] files = new File(getDownloadDirectory()).listFiles();
        return files == null ? new File[0] : files;
    }

    /**
     * Group 1 of the first match of regex in text, or "" when there is none.
     */
    public static String findMatch(String text, String regex) {
        Matcher matcher = Pattern.compile(regex).matcher(text);
        if (matcher.find() && matcher.group(1) != null) {
            return matcher.group(1);
        }
        return "";
    }

    /**
     * The text after the last dot, or "" when the name has none.
     */
    public static String getExtension(String name) {
        int dot = name.lastIndexOf('.');
        return dot < 0 ? "" : name.substring(dot + 1);
    }

    public static String getNameWithoutExtension(String name) {
        int dot = name.lastIndexOf('.');
        return dot < 0 ? name : name.substring(0, dot);
    }

    /**
     * The date DownloadedVideo shows for the file: its last-modified time.
     */
    public static Date getModifiedDate(String path) {
        return new Date(new File(path).lastModified());
    }
}
