/*
 * Runs an in-app web browser and gathers downloadable video links for whatever page it shows,
 * keeping them in one shared list that page-change callbacks empty again. Links come from three
 * paths: on most sites every resource the page loads is probed on its own thread and kept if its
 * Content-Type says video; on Dailymotion pages the page text is fetched and its qualities object
 * parsed; on Vimeo pages StreamResolver supplies per-resolution streams. The floating button reads
 * the list at click time and shows a notice, a download-or-open dialog, or a picker that leads to
 * that dialog. UrlCheckTask checks each address for reachability before the WebView loads it, and
 * the last page address is written to preferences on pause so the start-up setting can reuse it.
 */
package norvetor.hdvideodownload.activity;

import android.annotation.SuppressLint;
import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Toast;

import norvetor.hdvideodownload.R;

import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.TextHttpResponseHandler;

import cz.msebera.android.httpclient.Header;
import unnamed.NamedFile;
import unnamed.ConfigCallback;
import unnamed.StreamResolver;
import unnamed.VideoInfo;
import unnamed.UrlHelper;
import unnamed.VideoLists;
import unnamed.VideoFileManager;

public class VideoMainAct_insta extends AppCompatActivity {
    /**
     * Page address that decides per resource whether onLoadResource probes, whether onPause swaps
     * out a YouTube page, and what saveLastPage stores; the intent, page callbacks and activity
     * results all overwrite it.
     */
    private String currentUrl = "";
    FloatingActionButton downloadButton;
    public String downloadUrl;
    String logTag = "VideoMainAct";
    private FrameLayout loadingOverlay;
    private String pageTitle = "";
    /**
     * Address to reload in onResume; the empty string means nothing to restore, and it is set to a
     * page address only when pausing on a youtube.com page.
     */
    private String pausedUrl = "";
    private ProgressBar progressBar;
    private WebView webView;
    /**
     * Written from probe threads and network callbacks and read or cleared on the UI thread; the
     * copy-on-write list lets the button and picker read it while threads add to it. Probe threads
     * also lock it so their check and add happen together.
     */
    private List<NamedFile> videoLinks = new CopyOnWriteArrayList<>();


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_activity);
        // The button must be found before initViews, which attaches its click listener, and
        // initViews must run before loadWebAddressFromIntent because that calls stopLoading on the
        // WebView initViews looks up.
        downloadButton = findViewById(R.id.download);
        initViews();
        loadWebAddressFromIntent();
        // loadStartPage can queue a second check-and-load after the intent's address, so with
        // start-up setting 1 or 2 the WebView may end on that page instead.
        if (isNetworkAvailable()) {
            loadStartPage();
        }else {
            Toast.makeText(this,"Check Your Internet Connection", Toast.LENGTH_SHORT).show();
        }
    }

    private boolean isNetworkAvailable() {
        // Only the absence of an active network counts as offline here; UrlCheckTask additionally
        // requires the network to be connected or connecting.
        NetworkInfo activeNetworkInfo = ((ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return activeNetworkInfo != null ;
    }


    /**
     * Setting 0, the default, adds no load; 1 loads the stored home page, which defaults to
     * about:blank; 2 loads the last page saved by saveLastPage. Any other value loads nothing.
     */
    private void loadStartPage() {
        SharedPreferences sharedPreferences = getSharedPreferences("video_downloader_settings", MODE_PRIVATE);
        String homePageUrl = sharedPreferences.getString("settings_home_page_url", "about:blank");
        int startUpPage = sharedPreferences.getInt("settings_start_up_page", 0);
        if (startUpPage == 1) {
            checkUrlAndLoad(homePageUrl);
        }
        if (startUpPage == 2) {
            // The last page lives in a separate preferences file from the settings, written in
            // onPause; its empty default is still passed to checkUrlAndLoad.
            checkUrlAndLoad(getSharedPreferences("video_downloader_main", MODE_PRIVATE).getString("settings_last_page_url", ""));
        }
    }

    private void loadWebAddressFromIntent() {
        // Stops any load already running before the address from the "webAddress" extra is
        // checked.
        this.webView.stopLoading();
        this.currentUrl = getIntent().getStringExtra("webAddress");
        checkUrlAndLoad(this.currentUrl);
    }


    @SuppressLint("SetJavaScriptEnabled")
    private void initViews() {
        this.downloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The live list is passed, so the dialogs reflect whatever links exist at the
                // moment of the tap.
                VideoMainAct_insta.this.onClickDownloadView(VideoMainAct_insta.this.videoLinks);
            }
        });
        this.webView = findViewById(R.id.wv_home);
        this.loadingOverlay = findViewById(R.id.frameLayout);
        this.progressBar = findViewById(R.id.progressBar);
        final WebSettings settings = this.webView.getSettings();
        settings.setJavaScriptEnabled(true);
        // Pages in this WebView cannot reach local files.
        settings.setAllowFileAccess(false);
        try {
            Log.e(this.logTag, "Enabling HTML5-Features");
            // Each setter is looked up by name at run time; if one is missing on the running
            // platform, getMethod throws, the rest of the block is skipped and the failure is only
            // logged, so the WebView still works without those features. The cache is enabled
            // last, after its size and path are set.
            WebSettings.class.getMethod("setDomStorageEnabled", new Class[]{Boolean.TYPE}).invoke(settings, new Object[]{Boolean.valueOf(true)});
            WebSettings.class.getMethod("setDatabaseEnabled", new Class[]{Boolean.TYPE}).invoke(settings, new Object[]{Boolean.valueOf(true)});
            WebSettings.class.getMethod("setDatabasePath", new Class[]{String.class}).invoke(settings, new Object[]{"/data/data/" + getPackageName() + "/databases/"});
            // Cache limit of 8388608 bytes, which is 8 MiB.
            WebSettings.class.getMethod("setAppCacheMaxSize", new Class[]{Long.TYPE}).invoke(settings, new Object[]{Long.valueOf(8388608L)});
            WebSettings.class.getMethod("setAppCachePath", new Class[]{String.class}).invoke(settings, new Object[]{"/data/data/" + getPackageName() + "/cache/"});
            WebSettings.class.getMethod("setAppCacheEnabled", new Class[]{Boolean.TYPE}).invoke(settings, new Object[]{Boolean.valueOf(true)});
            Log.e(this.logTag, "Enabled HTML5-Features");
        } catch (Throwable e) {
            Log.e(this.logTag, "Reflection fail", e);
        }
        this.webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int progress) {
                super.onProgressChanged(view, progress);
                // The bar is made visible on every progress step; the overlay hides at 100 and is
                // shown again only when shouldOverrideUrlLoading sees a navigation.
                VideoMainAct_insta.this.progressBar.setVisibility(View.VISIBLE);
                VideoMainAct_insta.this.progressBar.setProgress(progress);
                if (progress == 100) {
                    VideoMainAct_insta.this.loadingOverlay.setVisibility(View.GONE);
                }
            }
        });
        this.webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                VideoMainAct_insta.this.loadingOverlay.setVisibility(View.VISIBLE);
                // Returning the default result leaves the navigation to the WebView itself; the
                // override only shows the loading overlay.
                return super.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // A new page start empties the link list and forgets the last Dailymotion and
                // Vimeo addresses, so links from the previous page do not carry over.
                VideoMainAct_insta.this.resetPageInfo(url, view.getTitle());
            }

            @Override
            public void onPageCommitVisible(WebView view, String url) {
                super.onPageCommitVisible(view, url);
                // Keeps the address and title current as soon as the page becomes visible, before
                // it finishes loading.
                VideoMainAct_insta.this.updatePageInfo(url, view.getTitle());
            }

            @Override
            public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
                super.doUpdateVisitedHistory(view, url, isReload);
                VideoMainAct_insta.this.updatePageInfo(url, view.getTitle());
                // The last address seen is kept so repeated history callbacks for the same page do
                // not fetch again. resetPageInfo forgets it, so a reload fetches again.
                if (url.contains("dailymotion.com") && !VideoMainAct_insta.this.lastDailymotionUrl.equals(url)) {
                    VideoMainAct_insta.this.lastDailymotionUrl = url;
                    // fetchDailymotionLinks clears the list and then fills it asynchronously once
                    // the page text arrives.
                    VideoMainAct_insta.this.fetchDailymotionLinks(url);
                }
                if (url.contains("vimeo.com") && !VideoMainAct_insta.this.lastVimeoUrl.equals(url)) {
                    VideoMainAct_insta.this.lastVimeoUrl = url;
                    VideoMainAct_insta.this.fetchVimeoLinks(url);
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                VideoMainAct_insta.this.setPageInfo(url, view.getTitle());
            }

            @Override
            public void onLoadResource(WebView view, String url) {
                super.onLoadResource(view, url);
                // The test uses the page address, not the resource address: on YouTube or
                // SoundCloud pages nothing is collected here, and Dailymotion and Vimeo pages rely
                // on their own fetches instead. On any other page each resource gets its own probe
                // thread.
                if (!VideoMainAct_insta.this.currentUrl.contains("youtube.com") && !VideoMainAct_insta.this.currentUrl.contains("soundcloud.com")) {
                    if (!VideoMainAct_insta.this.currentUrl.contains("dailymotion.com") && !VideoMainAct_insta.this.currentUrl.contains("vimeo.com")) {
                        VideoMainAct_insta.this.probeVideoSize(url);
                    }
                }
            }
        });
    }

    /**
     * Clearing both remembered addresses is what lets doUpdateVisitedHistory fetch again for the
     * next Dailymotion or Vimeo page.
     */
    private void resetPageInfo(String url, String title) {
        this.videoLinks.clear();
        this.lastDailymotionUrl = "";
        this.lastVimeoUrl = "";
        this.pageTitle = title;
        this.currentUrl = url;
    }

    /**
     * updatePageInfo and setPageInfo do the same thing and, unlike resetPageInfo, keep the
     * collected links.
     */
    private void updatePageInfo(String url, String title) {
        this.pageTitle = title;
        this.currentUrl = url;
    }

    private void setPageInfo(String url, String title) {
        this.pageTitle = title;
        this.currentUrl = url;
    }

    private void checkUrlAndLoad(String url) {
        // A new task each time, since an AsyncTask instance can be executed only once.
        new UrlCheckTask().execute(url);
    }

    // Checks the resource's Content-Type in the background and records video links with their size
    private void probeVideoSize(final String url) {
        new Thread() {
            @Override
            public void run() {
                URLConnection connection;
                try {
                    // Opening the connection sends no request yet; reading the header below is
                    // what sends it. A malformed address ends the probe with nothing added.
                    connection = new URL(url).openConnection();
                } catch (IOException e) {
                    e.printStackTrace();
                    connection = null;
                }
                if (connection != null) {
                    String contentType = connection.getHeaderField("Content-Type");
                    if (contentType != null && contentType.contains("video")) {
                        // getContentLength returns -1 when the size is unknown or above
                        // Integer.MAX_VALUE, which rounds to 0.0 below and is dropped.
                        double contentLength = connection.getContentLength();
                        // Bytes become MiB truncated to one decimal: 5,400,000 bytes gives
                        // 5.149..., times 10 is 51.49, the int cast makes 51, and dividing by 10
                        // gives 5.1. The cast truncates toward zero, so -1 yields 0.0.
                        contentLength = ((int) ((contentLength / 1048576.0d) * 10.0d)) / 10.0d;
                        // Only sizes above 0.1 pass, so after truncation a file needs at least 0.2
                        // MiB, about 209,716 bytes, to be listed.
                        if (Double.compare(contentLength, 0.1d) > 0) {
                            // showDownloadDialog reads getTitle() as the address to download or
                            // open and shows getPath() in its message, so the address goes first
                            // and the size label second.
                            NamedFile namedFile = new NamedFile(url, contentLength + " MB");
                            // Holding the lock across the check and the add keeps two probes of
                            // the same resource from both adding an entry.
                            synchronized (VideoMainAct_insta.this.videoLinks) {
                                if (!VideoLists.contains(VideoMainAct_insta.this.videoLinks, namedFile)) {
                                    VideoMainAct_insta.this.videoLinks.add(namedFile);
                                }
                            }
                        }
                    }
                    // Only HTTP connections have a disconnect to release.
                    if (connection instanceof HttpURLConnection) {
                        ((HttpURLConnection) connection).disconnect();
                    }
                }
            }
        }.start();
    }

    private void fetchDailymotionLinks(String startUrl) {
        this.videoLinks.clear();
        // Spaces are removed before matching, so the extracted address contains none.
        String url = startUrl.replaceAll(" ", "");
        // An empty result from findMatch means no http or https address was found; the user is
        // told and nothing is fetched, leaving the just-cleared list empty.
        if (VideoFileManager.findMatch(url, "(http(s)?:\\/\\/(.+?\\.)?[^\\s\\.]+\\.[^\\s\\/]{1,9}(\\/[^\\s]+)?)").isEmpty()) {
            Toast.makeText(this, "Please Check Url. If Correct ! ", Toast.LENGTH_SHORT).show();
            return;
        }
        url = VideoFileManager.findMatch(url, "(http(s)?:\\/\\/(.+?\\.)?[^\\s\\.]+\\.[^\\s\\/]{1,9}(\\/[^\\s]+)?)");
        AsyncHttpClient client = new AsyncHttpClient();
        // Requests go out with a fixed desktop browser user-agent string instead of the library's
        // default.
        client.setUserAgent("Mozilla/5.0 (Macintosh; Intel Mac OS X 10_11_3) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/48.0.2564.109 Safari/537.36");
        // QualityJsonCallback receives the page text and adds the links it finds.
        client.get(url, new QualityJsonCallback());
    }

    private void fetchVimeoLinks(String url) {
        // Emptied first so the streams for this address replace any earlier links.
        this.videoLinks.clear();
        // On success up to four entries are added from highest to lowest resolution, skipping any
        // resolution the stream map lacks, so a picker lists 1080p first. Errors are ignored and
        // leave the list empty.
        StreamResolver.getInstance().resolve(url, null, new ConfigCallback() {
            @Override
            public void onSuccess(VideoInfo videoInfo) {
                String url1080 = videoInfo.getStreams().get("1080p");
                String url720 = videoInfo.getStreams().get("720p");
                String url540 = videoInfo.getStreams().get("540p");
                String url360 = videoInfo.getStreams().get("360p");
                NamedFile namedFile;
                if (url1080 != null) {
                    namedFile = new NamedFile(url1080, "1080p");
                    if (!VideoLists.contains(VideoMainAct_insta.this.videoLinks, namedFile)) {
                        VideoMainAct_insta.this.videoLinks.add(namedFile);
                    }
                }
                if (url720 != null) {
                    namedFile = new NamedFile(url720, "720p");
                    if (!VideoLists.contains(VideoMainAct_insta.this.videoLinks, namedFile)) {
                        VideoMainAct_insta.this.videoLinks.add(namedFile);
                    }
                }
                if (url540 != null) {
                    namedFile = new NamedFile(url540, "540p");
                    if (!VideoLists.contains(VideoMainAct_insta.this.videoLinks, namedFile)) {
                        VideoMainAct_insta.this.videoLinks.add(namedFile);
                    }
                }
                if (url360 != null) {
                    namedFile = new NamedFile(url360, "360p");
                    if (!VideoLists.contains(VideoMainAct_insta.this.videoLinks, namedFile)) {
                        VideoMainAct_insta.this.videoLinks.add(namedFile);
                    }
                }
            }

            @Override
            public void onError(Throwable error) {
            }
        });
    }

    private void onClickDownloadView(List<NamedFile> videoList) {
        // Zero links shows the notice, one goes straight to the download dialog, and two or more
        // open the picker.
        if (videoList.size() <= 0) {
            showNoticeDialog();
        } else if (videoList.size() == 1) {
            showDownloadDialog(videoList.get(0));
        } else {
            showVideoPicker(videoList);
        }
    }

    private void showDownloadDialog(NamedFile namedFile) {
        // title holds the video address that both buttons act on.
        final String title = namedFile.getTitle();
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getResources().getString(R.string.ask_download));
        // The message shows the page title and the entry's label, such as a size like "5.1 MB" or
        // a resolution like "720p".
        builder.setMessage(this.pageTitle + " - " + namedFile.getPath());
        builder.setPositiveButton(getResources().getString(R.string.download), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                VideoMainAct_insta.this.downloadVideo(title);
                dialog.dismiss();
            }
        });
        // The negative button hands the video to another app instead of downloading it.
        builder.setNegativeButton(getResources().getString(R.string.open), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                VideoMainAct_insta.this.openVideo(title);
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    private void openVideo(String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // Data and type are set together because setData alone clears the type and setType alone
        // clears the data.
        intent.setDataAndType(Uri.parse(url), "video/*");
        startActivity(intent);
    }

    private void downloadVideo(String url) {
        this.downloadUrl = url;
        try {
            // The download directory comes from VideoFileManager and is created, with any missing
            // parents, when absent.
            String directory = VideoFileManager.getInstance().getDownloadDirectory();
            if (!new File(directory).exists()) {
                new File(directory).mkdirs();
            }
            // The file name is the current time in milliseconds plus .mp4, so downloads started in
            // different milliseconds get distinct names whatever their source.
            String filePath = directory + File.separator + System.currentTimeMillis() + ".mp4";
            // The Request constructor rejects addresses that are not http or https with an
            // IllegalArgumentException, which lands in the catch below.
            DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
            request.setDescription("Downloading attachment..");
            // Lets the media scanner index the finished file so gallery apps can see it.
            request.allowScanningByMediaScanner();
            // The notification shows during the download and stays after it finishes.
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
            request.setDestinationUri(Uri.parse("file://" + filePath));
            ((DownloadManager) getApplicationContext().getSystemService(Context.DOWNLOAD_SERVICE)).enqueue(request);
            // The system download service owns the transfer from here; this activity keeps no
            // handle to it.
            Toast.makeText(this, "Downloading\nSee In Notification", Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            // Any failure while preparing or queuing, including a rejected address, shows the same
            // message.
            Toast.makeText(this, "Network Error", Toast.LENGTH_SHORT).show();
        }
    }

    @SuppressLint({"ResourceType"})
    private void showVideoPicker(final List<NamedFile> videoList) {
        // Labels are built in list order, so a tapped position indexes straight back into
        // videoList.
        ArrayList<String> videoNames = new ArrayList<>();
        int i = 0;
        while (i < videoList.size()) {
            videoNames.add(this.pageTitle + " - " + videoList.get(i).getPath());
            i++;
        }
        ListView listView = new ListView(this);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, videoNames));
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getResources().getString(R.string.pick_video));
        builder.setView(listView);
        builder.setNegativeButton(getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        // The dialog is created before the item listener is set so the listener can close it after
        // a choice.
        final AlertDialog dialog = builder.create();
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // The download dialog is shown first, then the picker is closed.
                VideoMainAct_insta.this.showDownloadDialog(videoList.get(position));
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });
        dialog.show();

    }

    /**
     * Shown when no links have been collected for the current page.
     */
    private void showNoticeDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getResources().getString(R.string.notice));
        builder.setMessage(getResources().getString(R.string.tv_notice));
        builder.setPositiveButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    @Override
    public void onBackPressed() {
        // Back walks the WebView's history first and leaves the activity only when there is none.
        if (this.webView.canGoBack()) {
            this.webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads the YouTube page that onPause replaced.
        if (!this.pausedUrl.equals("")) {
            this.webView.loadUrl(this.pausedUrl);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The address is saved before the YouTube swap below changes the WebView.
        saveLastPage();
        if (this.currentUrl.contains("youtube.com")) {
            // The WebView's own address is remembered and the mobile YouTube home page is loaded
            // in its place, unloading whatever the page was playing; onResume loads the remembered
            // address back.
            this.pausedUrl = this.webView.getUrl();
            this.webView.loadUrl("https://m.youtube.com");
            return;
        }
        // Any other page clears the remembered address so onResume does not reload.
        this.pausedUrl = "";
    }

    private void saveLastPage() {
        SharedPreferences.Editor edit = getSharedPreferences("video_downloader_main", MODE_PRIVATE).edit();
        // clear() removes every key in this file before writing, so it holds only the last page
        // address.
        edit.clear();
        edit.putString("settings_last_page_url", this.currentUrl);
        // apply writes in the background, so onPause does not wait on disk.
        edit.apply();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 1 returns a bookmark address and request 2 a history address.
        if(requestCode == 1 && resultCode == RESULT_OK){
            String result = data.getStringExtra("resultUrlBookmarks");
            if(result != null){
                // The address is stored before the check so onLoadResource and onPause see the new
                // page right away.
                currentUrl = result;
                checkUrlAndLoad(currentUrl);
            }
        }
        if(requestCode == 2 && resultCode == RESULT_OK){
            String result = data.getStringExtra("resultUrlHistory");
            if(result != null){
                currentUrl = result;
                checkUrlAndLoad(currentUrl);
            }
        }
    }


    @Override
    public boolean onNavigateUp() {
        // Up navigation behaves like Back, going through the WebView history first.
        onBackPressed();
        return super.onNavigateUp();
    }


    // Probes the URL (then its https form) and loads it, or loads the fallback URL if neither answers 200
    @SuppressLint("StaticFieldLeak")
    class UrlCheckTask extends AsyncTask<String, Void, Boolean> {
        /**
         * originalUrl keeps the address as passed in for the fallback, while resolvedUrl becomes
         * the normalized and possibly https address that is loaded on success.
         */
        private String originalUrl;
        private String resolvedUrl;

        private UrlCheckTask() {
            this.resolvedUrl = "";
            this.originalUrl = "";
        }

        @Override
        public Boolean doInBackground(String... urls) {
            // Only the first argument is read.
            this.resolvedUrl = urls[0];
            this.originalUrl = urls[0];
            ConnectivityManager connectivityManager = (ConnectivityManager) VideoMainAct_insta.this.getSystemService(Context.CONNECTIVITY_SERVICE);
            try {
                NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
                if (activeNetworkInfo == null || !activeNetworkInfo.isConnectedOrConnecting()) {
                    // With no connected network the check fails without any request and the
                    // fallback address is loaded.
                    return false;
                }
                this.resolvedUrl = UrlHelper.normalize(this.resolvedUrl);
                HttpURLConnection connection = (HttpURLConnection) new URL(this.resolvedUrl).openConnection();
                // Each attempt waits at most one second to connect; no read timeout is set.
                connection.setConnectTimeout(1000);
                connection.connect();
                int responseCode = connection.getResponseCode();
                connection.disconnect();
                // Only status 200 counts as reachable; any other status, including a redirect
                // HttpURLConnection does not follow, moves on to the https attempt.
                if (responseCode == HttpURLConnection.HTTP_OK) {
                    return true;
                }
                // Only a leading "http:" is replaced; an address already on https is simply
                // requested a second time.
                this.resolvedUrl = this.resolvedUrl.replaceFirst("^http:", "https:");
                HttpURLConnection connection2 = (HttpURLConnection) new URL(this.resolvedUrl).openConnection();
                connection2.setConnectTimeout(1000);
                connection2.connect();
                int responseCode2 = connection2.getResponseCode();
                connection2.disconnect();
                if (responseCode2 == HttpURLConnection.HTTP_OK) {
                    return true;
                }
                return false;
            } catch (IOException e) {
                e.printStackTrace();
                return false;
            }
        }

        @Override
        public void onPostExecute(Boolean isValid) {
            super.onPostExecute(isValid);
            // Runs on the UI thread, where the WebView may be touched.
            if (isValid) {
                VideoMainAct_insta.this.webView.loadUrl(this.resolvedUrl);
            } else {
                // UrlHelper.toFallback gets the input as passed in, not the normalized
                // resolvedUrl.
                VideoMainAct_insta.this.webView.loadUrl(UrlHelper.toFallback(this.originalUrl));
            }
        }
    }
    /**
     * Both start empty so the equals checks in doUpdateVisitedHistory work before any page, and
     * resetPageInfo sets them back to empty.
     */
    private String lastVimeoUrl = "";
    private String lastDailymotionUrl = "";



    /**
     * Receives the page text fetched in fetchDailymotionLinks and adds one link per quality height
     * found in its embedded qualities object.
     */
    class QualityJsonCallback extends TextHttpResponseHandler {
        private QualityJsonCallback() {
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, String res) {
            String qualities;
            if (res != null) {
                // The lazy pattern captures from after "qualities": up to the first "}]}", which
                // the match consumes, so it is appended back. For text like
                // "qualities":{"720":[{"a":1},{"url":"u"}]},... the capture is
                // {"720":[{"a":1},{"url":"u" and adding }]} gives a parseable object.
                qualities = VideoFileManager.findMatch(res, "\"qualities\":((.+?))\\}\\]\\}");
                // When nothing matches, qualities stays empty, every JSONObject parse below
                // throws, and no link is added.
                if (!qualities.isEmpty()) {
                    qualities = qualities + "}]}";
                }
                JSONObject jSONObject;
                String videoUrl;
                NamedFile namedFile;
                try {
                    // Each height has its own try, so a missing key or short array skips only that
                    // height: getJSONArray throws rather than returning null when the key is
                    // absent.
                    jSONObject = new JSONObject(qualities);
                    if (jSONObject.getJSONArray("360") != null) {
                        // The second element of each height's array supplies the url;
                        // getJSONObject(1) throws if the array has fewer than two entries.
                        videoUrl = jSONObject.getJSONArray("360").getJSONObject(1).getString("url");
                        if (videoUrl != null) {
                            namedFile = new NamedFile(videoUrl, "360p");
                            if (!VideoLists.contains(VideoMainAct_insta.this.videoLinks, namedFile)) {
                                VideoMainAct_insta.this.videoLinks.add(namedFile);
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                try {
                    jSONObject = new JSONObject(qualities);
                    if (jSONObject.getJSONArray("380") != null) {
                        videoUrl = jSONObject.getJSONArray("380").getJSONObject(1).getString("url");
                        if (videoUrl != null) {
                            namedFile = new NamedFile(videoUrl, "380p");
                            if (!VideoLists.contains(VideoMainAct_insta.this.videoLinks, namedFile)) {
                                VideoMainAct_insta.this.videoLinks.add(namedFile);
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                try {
                    jSONObject = new JSONObject(qualities);
                    if (jSONObject.getJSONArray("480") != null) {
                        videoUrl = jSONObject.getJSONArray("480").getJSONObject(1).getString("url");
                        if (videoUrl != null) {
                            namedFile = new NamedFile(videoUrl, "480p");
                            if (!VideoLists.contains(VideoMainAct_insta.this.videoLinks, namedFile)) {
                                VideoMainAct_insta.this.videoLinks.add(namedFile);
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                try {
                    jSONObject = new JSONObject(qualities);
                    if (jSONObject.getJSONArray("720") != null) {
                        videoUrl = jSONObject.getJSONArray("720").getJSONObject(1).getString("url");
                        if (videoUrl != null) {
                            namedFile = new NamedFile(videoUrl, "720p");
                            if (!VideoLists.contains(VideoMainAct_insta.this.videoLinks, namedFile)) {
                                VideoMainAct_insta.this.videoLinks.add(namedFile);
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Heights are tried from lowest to highest, so a picker lists 1080p last, the
                // reverse of the Vimeo order.
                try {
                    jSONObject = new JSONObject(qualities);
                    if (jSONObject.getJSONArray("1080") != null) {
                        videoUrl = jSONObject.getJSONArray("1080").getJSONObject(1).getString("url");
                        if (videoUrl != null) {
                            namedFile = new NamedFile(videoUrl, "1080p");
                            if (!VideoLists.contains(VideoMainAct_insta.this.videoLinks, namedFile)) {
                                VideoMainAct_insta.this.videoLinks.add(namedFile);
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void onFinish() {
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, String res, Throwable throwable) {
        }

        @Override
        public void onStart() {
        }
    }
}
