/*
 * Tests the downloads screen on files made in the download folder, and supplies helpers the other
 * screen tests import: folder and file set up that folder, waitFor polls background work, and
 * assertContentUri checks FileProvider URIs. Each test builds DownloadVideo with Robolectric,
 * waits until its list or toast appears, and then checks rows, opened intents and shared streams.
 */
package norvetor.hdvideodownload.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

import norvetor.hdvideodownload.R;

@RunWith(RobolectricTestRunner.class)
public class DownloadVideoTest {

    static File folder() throws Exception {
        // FileProvider keeps the storage roots it read for the whole run, but each test has its own.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        // The same path as VideoFileManager.getDownloadDirectory; mkdirs does nothing when it
        // already exists.
        File dir = new File(Environment.getExternalStorageDirectory(), "All Video Downloader");
        dir.mkdirs();
        return dir;
    }

    static File file(String name, long modified) throws Exception {
        File f = new File(folder(), name);
        f.createNewFile();
        // The modified time sets the list order and the shown date.
        f.setLastModified(modified);
        return f;
    }

    /** Idles the main looper until the background load has posted its result, at most 10 s. */
    static void waitFor(java.util.concurrent.Callable<Boolean> done) throws Exception {
        // 1000 rounds of 10 ms give the 10 s limit; idling the main looper lets posted results
        // reach the views.
        for (int i = 0; i < 1000 && !done.call(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Fails the test if the condition still doesn't hold after the last round.
        assertEquals(true, done.call());
    }

    @Test
    public void downloadsListsMp4NewestFirstAndOpensAndShares() throws Exception {
        String longName = "A very long video title that goes on";
        File old = file("old.MP4", 1_000_000_000_000L);
        File newest = file(longName + ".mp4", 1_600_000_000_000L);
        // notes.txt is the newest file yet must not be listed, while old.MP4 is listed despite its
        // upper-case extension.
        file("notes.txt", 1_700_000_000_000L);
        // Metadata is registered for old only, so newest reads no duration and shows 0:00, while
        // 65000 ms shows as 1:05.
        ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(RuntimeEnvironment.getApplication(),
                Uri.fromFile(old)), MediaMetadataRetriever.METADATA_KEY_DURATION, "65000");

        DownloadVideo activity = Robolectric.buildActivity(DownloadVideo.class).setup().get();
        final ListView list = activity.findViewById(R.id.downloadList);
        waitFor(() -> list.getAdapter() != null);

        assertEquals(2, list.getAdapter().getCount());
        SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd HH:mm");
        View row0 = list.getAdapter().getView(0, null, list);
        // The title is cut to 29 characters, here "A very long video title that " with its
        // trailing space, and the extension is dropped.
        assertRow(row0, longName.substring(0, 29), format.format(new Date(newest.lastModified())), "0:00");
        View row1 = list.getAdapter().getView(1, null, list);
        assertRow(row1, "old", format.format(new Date(old.lastModified())), "1:05");

        // Both the thumbnail and the info area open the file.
        row0.findViewById(R.id.iv_studio_thumb).performClick();
        assertOpens(activity, newest);
        row1.findViewById(R.id.ll_studio_info).performClick();
        assertOpens(activity, old);

        row1.findViewById(R.id.iv_studio_share).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertContentUri(old, send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void emptyFolderShowsToast() throws Exception {
        folder();
        // folder() leaves an empty download folder, so the screen has nothing to list.
        Robolectric.buildActivity(DownloadVideo.class).setup();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("You do not have any video!", ShadowToast.getTextOfLatestToast());
    }

    private static void assertRow(View row, String name, String date, String duration) {
        assertEquals(name, ((TextView) row.findViewById(R.id.tv_studio_name)).getText().toString());
        assertEquals(date, ((TextView) row.findViewById(R.id.tv_studio_date)).getText().toString());
        assertEquals(duration, ((TextView) row.findViewById(R.id.tv_studio_duration)).getText().toString());
    }

    private static void assertOpens(DownloadVideo activity, File file) {
        // getNextStartedActivity removes the intent it returns, so each call sees the next start.
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertNotNull(view);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertContentUri(file, view.getData());
        assertEquals("video/*", view.getType());
        // Without the read grant the viewer couldn't open the content URI.
        assertTrue((view.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }

    /** A viewer can open the file only through the FileProvider's content URI, not a bare path. */
    static void assertContentUri(File file, Uri uri) {
        assertEquals("content", uri.getScheme());
        // The authority is the app's own FileProvider, and the file's name is the last path
        // segment.
        assertEquals("norvetor.hdvideodownload", uri.getAuthority());
        assertEquals(file.getName(), uri.getLastPathSegment());
    }
}
