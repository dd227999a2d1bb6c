/*
 * Builds a browser screen through Robolectric with a webAddress extra, waits until its WebView has
 * loaded the expected URL, then plays WebViewClient callbacks by hand and checks the found-video
 * list, the download button's dialogs, DownloadManager requests and started intents. The server is
 * created before and stopped after each test, so base gets a fresh port, and JUnit's new instance
 * per test starts hits empty. Background work is awaited by waitFor, which idles the main looper,
 * or by joining the screen's probe threads.
 */
package norvetor.hdvideodownload.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static norvetor.hdvideodownload.activity.DownloadVideoTest.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Pattern;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import norvetor.hdvideodownload.R;
import unnamed.VideoFileManager;

/**
 * What both browser screens do alike; a subclass names the screen. Sites are a local server:
 * "/video/N" and "/image/N" answer N bytes of that type, a dailymotion.com path a page with
 * "qualities", anything else a small page.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class BrowserScreenTest {
    /**
     * Only 360 and 1080 carry a second url entry; 480 has one, so the dailymotion test expects a
     * two-item picker that points at each second url.
     */
    private static final String QUALITIES = "<script>{\"qualities\":{\"360\":[{\"url\":\"a\"},{\"url\":\"http://v/360.mp4\"}],"
            + "\"480\":[{\"url\":\"http://v/480.mp4\"}],\"1080\":[{\"url\":\"b\"},{\"url\":\"http://v/1080.mp4\"}]}]}</script>";

    /**
     * A concurrent set, because the handler adds paths on pool threads while the test thread reads
     * them.
     */
    private final Set<String> hits = ConcurrentHashMap.newKeySet();
    private final ExecutorService pool = Executors.newCachedThreadPool();
    private HttpServer server;
    String base;

    abstract Class<? extends Activity> screen();

    /** The name of the screen's private list of found videos. */
    abstract String listField();

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system pick a free port, read back into base once the server has
        // started.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.setExecutor(pool);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            hits.add(path);
            String[] parts = path.split("/");
            // "/video/209715" splits into "", "video" and "209715": three parts with digits last,
            // so it is media; "/dailymotion.com/video/x1" splits into four and gets a page.
            boolean media = parts.length == 3 && parts[2].matches("\\d+");
            byte[] body = media ? new byte[Integer.parseInt(parts[2])]
                    : (path.contains("dailymotion.com") ? QUALITIES : "<html></html>").getBytes();
            // parts[1] + "/mp4" sends /image/N as image/mp4, a type the screen must not list as a
            // video.
            exchange.getResponseHeaders().set("Content-Type", media ? parts[1] + "/mp4" : "text/html");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                // A client that closes the connection before reading the whole body makes the
                // write throw, which the catch ignores so the handler carries on.
                out.write(body);
            } catch (Exception clientStoppedReading) {
            }
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void stopServer() {
        server.stop(0);
        pool.shutdownNow();
    }

    @Test
    public void opensTheAddressAfterTheCheckOrItsFallbackWhenTheCheckFails() throws Exception {
        // The address has a scheme, so it loads unchanged, and the hit shows the reachability
        // check reached the server.
        open(base + "/page", base + "/page");
        assertTrue(hits.contains("/page"));
        int closedPort;
        // Binding and then closing a ServerSocket yields a port nothing listens on, so the check
        // to it fails.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        String address = "127.0.0.1:" + closedPort + "/page";
        open(address, "http://" + address);
    }

    @Test
    public void listsABigVideoResourceOnceAndDownloadDownloadsIt() throws Exception {
        Activity activity = open(base + "/page", base + "/page");
        // 209715 bytes truncate to 0.1 MB, 209716 to 0.2 MB
        loadResources(activity, "/video/209715", "/image/300000", "/video/209716", "/video/209716");
        // Only one entry is listed: the image isn't a video, 209715 bytes is too small and the
        // repeated 209716 counts once, so the button asks instead of showing the picker.
        Dialog dialog = clickDownload(activity, R.string.ask_download);
        assertTrue(text(dialog, android.R.id.message).endsWith(" - 0.2 MB"));
        // The positive button queues exactly one DownloadManager request, for the resource URL
        // itself.
        press(dialog, DialogInterface.BUTTON_POSITIVE);
        DownloadManager manager = activity.getSystemService(DownloadManager.class);
        assertEquals(1, shadowOf(manager).getRequestCount());
        DownloadManager.Request request = shadowOf(manager).getRequest(0);
        assertEquals(base + "/video/209716", shadowOf(request).getUri().toString());
        String folder = VideoFileManager.getInstance().getDownloadDirectory();
        // The destination is a digits-only .mp4 name directly in the download folder, given as a
        // file URI.
        assertTrue(shadowOf(request).getDestination().toString().matches(Pattern.quote("file://" + folder + "/") + "\\d+\\.mp4"));
    }

    @Test
    public void dailymotionPageListsEachQualityWithASecondEntryAndPickOpensIt() throws Exception {
        Activity activity = open(base + "/page", base + "/page");
        // Visiting a dailymotion.com path makes the screen fetch that page from the server, which
        // answers with QUALITIES.
        visit(activity, base + "/dailymotion.com/video/x1");
        waitFor(() -> !videos(activity).isEmpty());
        ListView picker = findList(clickDownload(activity, R.string.pick_video).getWindow().getDecorView());
        assertEquals(2, picker.getAdapter().getCount());
        assertTrue(picker.getAdapter().getItem(0).toString().endsWith(" - 360p"));
        assertTrue(picker.getAdapter().getItem(1).toString().endsWith(" - 1080p"));
        // Picking position 1, the 1080p item, asks about that stream; the negative button then
        // opens it in a viewer instead of downloading.
        picker.performItemClick(null, 1, 1);
        Dialog dialog = latestDialog(activity, R.string.ask_download);
        press(dialog, DialogInterface.BUTTON_NEGATIVE);
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(Uri.parse("http://v/1080.mp4"), view.getData());
        assertEquals("video/*", view.getType());

        // A reload starts the page again, which empties the list, and then fetches it again.
        shadowOf(web(activity)).getWebViewClient().onPageStarted(web(activity), base + "/dailymotion.com/video/x1", null);
        assertTrue(videos(activity).isEmpty());
        visit(activity, base + "/dailymotion.com/video/x1");
        waitFor(() -> videos(activity).size() == 2);
    }

    @Test
    public void vimeoHomePageHasNoVideoIdSoTheListEndsEmpty() throws Exception {
        Activity activity = open(base + "/page", base + "/page");
        // The 300000-byte video would be listed, so the notice title that clickDownload asserts
        // shows that visiting vimeo.com/, with no numeric video id, left the list empty.
        loadResources(activity, "/video/300000");
        visit(activity, "https://vimeo.com/");
        clickDownload(activity, R.string.notice);
    }

    @Test
    public void backStepsThroughTheWebViewHistoryThenLeaves() throws Exception {
        Activity activity = open(base + "/page", base + "/page");
        // Two pushed entries leave /page behind /next, so the first back returns to /page and the
        // second, with no history left, finishes the screen.
        shadowOf(web(activity)).pushEntryToHistory(base + "/page");
        shadowOf(web(activity)).pushEntryToHistory(base + "/next");
        activity.onBackPressed();
        assertEquals(base + "/page", web(activity).getUrl());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void pauseSavesTheLastPageAndTheStartPageSettingLoadsHomeOrLastPage() throws Exception {
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(screen(), intent(base + "/page")).setup();
        WebView webView = web(controller.get());
        // onPageStarted records /last as the current page, which pause then writes to the main
        // preferences.
        shadowOf(webView).getWebViewClient().onPageStarted(webView, base + "/last", null);
        controller.pause();
        Context context = RuntimeEnvironment.getApplication();
        assertEquals(base + "/last", context.getSharedPreferences("video_downloader_main", 0).getString("settings_last_page_url", null));
        SharedPreferences settings = context.getSharedPreferences("video_downloader_settings", 0);
        // commit writes synchronously, so the next screen reads the new setting; 2 starts on the
        // saved last page, 1 on the home page URL.
        settings.edit().putInt("settings_start_up_page", 2).commit();
        open(base + "/page", base + "/last");
        settings.edit().putInt("settings_start_up_page", 1).putString("settings_home_page_url", base + "/home").commit();
        open(base + "/page", base + "/home");
    }

    private Intent intent(String address) {
        return new Intent(RuntimeEnvironment.getApplication(), screen()).putExtra("webAddress", address);
    }

    /** Starts the screen on address and waits until its WebView has loaded expected. */
    private Activity open(String address, String expected) throws Exception {
        Activity activity = Robolectric.buildActivity(screen(), intent(address)).setup().get();
        // Loading waits for the screen's background check, so the URL is polled rather than read
        // right after setup.
        waitFor(() -> expected.equals(shadowOf(web(activity)).getLastLoadedUrl()));
        return activity;
    }

    private static WebView web(Activity activity) {
        return activity.findViewById(R.id.wv_home);
    }

    private static void visit(Activity activity, String url) {
        shadowOf(web(activity)).getWebViewClient().doUpdateVisitedHistory(web(activity), url, false);
    }

    /** Each resource the page loads in turn, waiting for the screen's probe thread to end. */
    private void loadResources(Activity activity, String... paths) throws InterruptedException {
        for (String path : paths) {
            Set<Thread> before = Thread.getAllStackTraces().keySet();
            shadowOf(web(activity)).getWebViewClient().onLoadResource(web(activity), base + path);
            for (Thread thread : Thread.getAllStackTraces().keySet()) {
                // Only threads whose own class is declared inside screen() are joined; a plain new
                // Thread(runnable) has class Thread and no enclosing class, so it would not be
                // waited for.
                if (!before.contains(thread) && thread.getClass().getEnclosingClass() == screen()) {
                    thread.join(10000);
                }
            }
        }
    }

    private List<?> videos(Activity activity) throws Exception {
        // getDeclaredField doesn't search superclasses, so listField must name a field declared on
        // screen() itself.
        Field field = screen().getDeclaredField(listField());
        field.setAccessible(true);
        return (List<?>) field.get(activity);
    }

    private static Dialog clickDownload(Activity activity, int title) {
        activity.findViewById(R.id.download).performClick();
        return latestDialog(activity, title);
    }

    private static Dialog latestDialog(Activity activity, int title) {
        // Idling runs what the click posted, so the dialog exists before it is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(title), text(dialog, R.id.alertTitle));
        return dialog;
    }

    private static void press(Dialog dialog, int button) {
        ((AlertDialog) dialog).getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    private static ListView findList(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        // Depth-first: the loop runs only for a ViewGroup, and the first ListView found in child
        // order wins; null when there is none.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            ListView list = findList(((ViewGroup) view).getChildAt(i));
            if (list != null) {
                return list;
            }
        }
        return null;
    }
}
