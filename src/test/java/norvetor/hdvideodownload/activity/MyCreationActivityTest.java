/*
 * Tests the My Creations grid on files in the download folder: it lists every file whatever its
 * extension, plays and shares each through a FileProvider URI, deletes after confirmation, shows a
 * message when empty, and closes its listing dialog when the screen goes away mid-listing. Helpers
 * come from DownloadVideoTest, and the grid is laid out by hand so its child views exist.
 */
package norvetor.hdvideodownload.activity;

import static norvetor.hdvideodownload.activity.DownloadVideoTest.assertContentUri;
import static norvetor.hdvideodownload.activity.DownloadVideoTest.file;
import static norvetor.hdvideodownload.activity.DownloadVideoTest.folder;
import static norvetor.hdvideodownload.activity.DownloadVideoTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import norvetor.hdvideodownload.R;
import unnamed.AppConstants;

@RunWith(RobolectricTestRunner.class)
public class MyCreationActivityTest {

    @Test
    public void gridShowsEveryFileAndPlaysSharesDeletes() throws Exception {
        File a = file("a.mp4", 1000);
        // b.txt is listed too: unlike the downloads screen, the grid doesn't filter by extension.
        File b = file("b.txt", 2000);
        MyCreationActivity activity = Robolectric.buildActivity(MyCreationActivity.class).setup().get();
        RecyclerView grid = activity.findViewById(R.id.rv_my_creation);
        waitFor(() -> grid.getAdapter() != null);
        // A RecyclerView creates its child views only on measure and layout, which nothing runs
        // here otherwise.
        layout(grid);
        assertEquals(2, grid.getChildCount());

        List<String> played = new ArrayList<>();
        // The grid's order isn't asserted, so each played file is found from its URI and the two
        // are compared as a set.
        for (int i = 0; i < 2; i++) {
            grid.getChildAt(i).findViewById(R.id.iv_play).performClick();
            Intent view = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, view.getAction());
            assertEquals("video/*", view.getType());
            assertTrue((view.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
            File file = new File(a.getParentFile(), view.getData().getLastPathSegment());
            assertContentUri(file, view.getData());
            played.add(file.getPath());
        }
        assertEquals(new HashSet<>(Arrays.asList(a.getPath(), b.getPath())), new HashSet<>(played));

        View first = grid.getChildAt(0);
        File firstFile = new File(played.get(0));
        first.findViewById(R.id.iv_share).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        String text = send.getStringExtra(Intent.EXTRA_TEXT);
        // The share text starts with the file name and carries the store link.
        assertTrue(text, text.startsWith(firstFile.getName()) && text.contains(AppConstants.storeUrl));
        assertContentUri(firstFile, send.getParcelableExtra(Intent.EXTRA_STREAM));

        first.findViewById(R.id.iv_delete).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The delete only asks first: the dialog shows and the file is still there.
        assertTrue(dialog.isShowing() && firstFile.exists());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling lets what the button posted run before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(firstFile.exists());
        // Laid out again, the grid shows one child, and playing it opens the file that wasn't
        // deleted.
        layout(grid);
        assertEquals(1, grid.getChildCount());
        grid.getChildAt(0).findViewById(R.id.iv_play).performClick();
        File left = firstFile.equals(a) ? b : a;
        assertContentUri(left, shadowOf(activity).getNextStartedActivity().getData());
    }

    @Test
    public void emptyFolderShowsMessage() throws Exception {
        folder();
        MyCreationActivity activity = Robolectric.buildActivity(MyCreationActivity.class).setup().get();
        RecyclerView grid = activity.findViewById(R.id.rv_my_creation);
        waitFor(() -> grid.getAdapter() != null);
        // An empty folder still gets an adapter, with the message shown and the grid gone.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_message).getVisibility());
        assertEquals(View.GONE, grid.getVisibility());
    }

    @Test
    public void leavingWhileTheFolderIsListedClosesTheDialog() throws Exception {
        folder();
        // The paused executor holds the AsyncTask's background work, so the listing is still
        // running when the screen is torn down.
        PausedExecutorService listing = new PausedExecutorService();
        ShadowPausedAsyncTask.overrideExecutor(listing);
        ActivityController<MyCreationActivity> controller = Robolectric.buildActivity(MyCreationActivity.class).setup();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        controller.pause().stop().destroy();
        // Destroying the screen dismisses the listing dialog.
        assertFalse(dialog.isShowing());
        // Finishing the held listing after destroy lets its result reach a destroyed screen; the
        // test passes only if nothing throws.
        listing.runAll();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void layout(RecyclerView grid) {
        // A fixed 480 by 800 size gives the grid room for both items.
        grid.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 480, 800);
    }
}
