/*
 * Reads a video's duration through MediaMetadataRetriever, turning any read or parse failure into
 * 0.
 */
package unnamed;

import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.net.Uri;

public class ThumbnailUtils {

    /**
     * The video's duration in milliseconds, as DownloadedVideo keeps it; 0 when it can't be read.
     */
    public static long getDuration(Context context, Uri uri) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(context, uri);
            String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            // Long.parseLong's NumberFormatException is a RuntimeException too, so non-numeric
            // metadata also gives 0.
            return duration == null ? 0 : Long.parseLong(duration);
        } catch (RuntimeException e) {
            return 0;
        } finally {
            try {
                // Release runs on every path, and an exception from it is swallowed so the
                // returned value stands.
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }
}
