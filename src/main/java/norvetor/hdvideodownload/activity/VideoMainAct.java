/*
 * Browses pages in a WebView and gathers downloadable video links for the page being shown.
 * WebView callbacks keep currentUrl and pageTitle current and empty videoList at each page start.
 * On most sites each loaded resource is probed on its own thread and kept if its Content-Type
 * contains "video". On pages whose URL contains dailymotion.com or vimeo.com, the list is instead
 * filled by a page fetch or a stream resolver. The download button turns the list into a notice, a
 * download dialog or a picker, and a chosen link is either enqueued with DownloadManager or opened
 * in a video player. URLs from the intent, the start-up settings and result activities first pass
 * through UrlCheckTask's reachability check.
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
import java.lang.reflect.Method;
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

/**
 * Its state lives in plain fields shared by the WebView callbacks, the probe threads and the
 * dialogs; videoList is the one list that every link source writes to and the download button
 * reads.
 */
public class VideoMainAct extends AppCompatActivity {

    /**
     * Opens the notice, the download dialog or the picker, depending on how many links videoList
     * holds when tapped.
     */
    FloatingActionButton fabDownload;
    private WebView webView;
    private ProgressBar progressBar;
    /**
     * Set to the last link passed to downloadVideo; nothing in this class reads it back.
     */
    public String currentDownloadUrl;
    /**
     * URL the WebView last reported. onLoadResource reads it to choose between probing and the
     * site fetchers, and onPause and saveLastPage also use it.
     */
    private String currentUrl = "";
    String TAG = "VideoMainAct";
    /**
     * Title put before each link label in the dialogs; refreshed by every page callback.
     */
    private String pageTitle = "";
    /**
     * Copy-on-write so the UI can iterate it while probe threads add to it. It is emptied at each
     * page start and before each site fetch.
     */
    private List<NamedFile> videoList = new CopyOnWriteArrayList<>();
    private FrameLayout loadingOverlay;
    /**
     * Last URL handed to each site fetcher, compared in doUpdateVisitedHistory.
     */
    private String lastVimeoUrl = "";
    private String lastDailymotionUrl = "";
    /**
     * URL for onResume to restore; empty means nothing to restore.
     */
    private String urlBeforePause = "";

    @Override
    @SuppressLint({"WrongConstant"})
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_activity);
        fabDownload = findViewById(R.id.download);
        // setupViews must run before loadIntentUrl, which calls stopLoading on the webView that
        // setupViews assigns.
        setupViews();
        loadIntentUrl();
        // Only the start page depends on this check; the intent URL above is checked in any case,
        // and UrlCheckTask loads its fallback when offline.
        if (isNetworkAvailable()) {
            // Each load starts its own UrlCheckTask, so with start setting 1 or 2 a second load is
            // queued after the intent's.
            loadStartPage();
        } else {
            Toast.makeText(this, "Check Your Internet Connection", Toast.LENGTH_SHORT).show();
        }
    }


    @SuppressLint({"WrongConstant"})
    private boolean isNetworkAvailable() {
        // Only asks whether an active network exists. UrlCheckTask separately requires
        // isConnectedOrConnecting before making requests.
        return ((ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo() != null;
    }

    private void loadStartPage() {
        final SharedPreferences mPrefs = getSharedPreferences("video_downloader_settings", MODE_PRIVATE);
        // Setting 1 loads this home page, "about:blank" when unset; setting 0, the default, loads
        // nothing here.
        String url = mPrefs.getString("settings_home_page_url", "about:blank");
        int start = mPrefs.getInt("settings_start_up_page", 0);
        if (start == 1) {
            loadUrlWithCheck(url);
        }
        // Setting 2 reopens the URL that saveLastPage stored in this separate preferences file at
        // the last pause; a missing entry passes an empty string on as is.
        if (start == 2) {
            final SharedPreferences prefs2 = getSharedPreferences("video_downloader_main", MODE_PRIVATE);
            loadUrlWithCheck(prefs2.getString("settings_last_page_url", ""));
        }
    }

    private void loadIntentUrl() {
        // Stops any current load before the intent's "webAddress" extra is checked and loaded.
        this.webView.stopLoading();
        Intent intent = getIntent();
        this.currentUrl = intent.getStringExtra("webAddress");
        loadUrlWithCheck(this.currentUrl);
    }


    @SuppressLint({"SetJavaScriptEnabled"})
    private void setupViews() {
        // The click passes the live list, so the dialog reflects whatever links have arrived by
        // then.
        this.fabDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VideoMainAct.this.onClickDownloadView(VideoMainAct.this.videoList);
            }
        });
        this.webView = findViewById(R.id.wv_home);
        this.loadingOverlay = findViewById(R.id.frameLayout);
        this.progressBar = findViewById(R.id.progressBar);
        WebSettings settings = this.webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setAllowFileAccess(true);
        // HTML5 storage settings are applied by reflection; a missing method aborts the rest
        try {
            Log.e(this.TAG, "Enabling HTML5-Features");
            Method m1 = WebSettings.class.getMethod("setDomStorageEnabled", new Class[]{Boolean.TYPE});
            m1.invoke(settings, new Object[]{Boolean.valueOf(true)});
            Method m2 = WebSettings.class.getMethod("setDatabaseEnabled", new Class[]{Boolean.TYPE});
            m2.invoke(settings, new Object[]{Boolean.valueOf(true)});
            Method m3 = WebSettings.class.getMethod("setDatabasePath", new Class[]{String.class});
            m3.invoke(settings, new Object[]{"/data/data/" + getPackageName() + "/databases/"});
            Method m4 = WebSettings.class.getMethod("setAppCacheMaxSize", new Class[]{Long.TYPE});
            m4.invoke(settings, new Object[]{Integer.valueOf(8388608)});
            Method m5 = WebSettings.class.getMethod("setAppCachePath", new Class[]{String.class});
            m5.invoke(settings, new Object[]{"/data/data/" + getPackageName() + "/cache/"});
            Method m6 = WebSettings.class.getMethod("setAppCacheEnabled", new Class[]{Boolean.TYPE});
            m6.invoke(settings, new Object[]{Boolean.valueOf(true)});
            Log.e(this.TAG, "Enabled HTML5-Features");
        } catch (Throwable e) {
            Log.e(this.TAG, "Reflection fail", e);
        }
        this.webView.setWebChromeClient(new WebChromeClient() {
            @Override
            @SuppressLint({"WrongConstant"})
            public void onProgressChanged(WebView view, int progress) {
                super.onProgressChanged(view, progress);
                // The bar is shown on every progress update, and the loading overlay is hidden
                // once the page reports 100.
                VideoMainAct.this.progressBar.setVisibility(View.VISIBLE);
                VideoMainAct.this.progressBar.setProgress(progress);
                if (progress == 100) {
                    VideoMainAct.this.loadingOverlay.setVisibility(View.GONE);
                }
            }
        });
        this.webView.setWebViewClient(new WebViewClient() {
            @Override
            @SuppressLint({"WrongConstant"})
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Shows the overlay and returns the default result, so the WebView still loads the
                // link itself.
                VideoMainAct.this.loadingOverlay.setVisibility(View.VISIBLE);
                return super.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // A new page start clears the collected links and both fetch guards, so links from
                // the previous page do not carry over.
                VideoMainAct.this.resetForPage(url, view.getTitle());
            }

            @Override
            public void onPageCommitVisible(WebView view, String url) {
                super.onPageCommitVisible(view, url);
                VideoMainAct.this.updatePage(url, view.getTitle());
            }

            @Override
            public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
                super.doUpdateVisitedHistory(view, url, isReload);
                // updatePage and finishPage only refresh title and URL; they leave the list and
                // guards alone.
                VideoMainAct.this.updatePage(url, view.getTitle());
                // The last*Url fields stop a repeated history entry of the same URL from clearing and
                // refetching the list. resetForPage empties them, so a reload fetches again.
                if (url.contains("dailymotion.com")) {
                    if (!VideoMainAct.this.lastDailymotionUrl.equals(url)) {
                        VideoMainAct.this.lastDailymotionUrl = url;
                        // Example: the first history entry for a dailymotion.com URL stores it and
                        // fetches; a later entry with the same URL, before any page start, does
                        // nothing.
                        VideoMainAct.this.fetchDailymotionLinks(url);
                    }
                }
                if (url.contains("vimeo.com") && !VideoMainAct.this.lastVimeoUrl.equals(url)) {
                    VideoMainAct.this.lastVimeoUrl = url;
                    VideoMainAct.this.fetchVimeoLinks(url);
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                VideoMainAct.this.finishPage(url, view.getTitle());
            }

            @Override
            public void onLoadResource(WebView view, String url) {
                super.onLoadResource(view, url);
                // Probing is skipped while the current page URL contains any of these four hosts;
                // on the dailymotion.com and vimeo.com pages, the site fetchers fill the list
                // instead. Every other resource URL starts its own probe thread.
                if (!VideoMainAct.this.currentUrl.contains("youtube.com") && !VideoMainAct.this.currentUrl.contains("soundcloud.com") && !VideoMainAct.this.currentUrl.contains("dailymotion.com")) {
                    if (!VideoMainAct.this.currentUrl.contains("vimeo.com")) {
                        VideoMainAct.this.probeVideoSize(url);
                    }
                }
            }
        });
    }


    /**
     * Called at page start; besides clearing state, it takes whatever title and URL the WebView
     * has so far.
     */
    private void resetForPage(String url, String title) {
        this.videoList.clear();
        this.lastDailymotionUrl = "";
        this.lastVimeoUrl = "";
        this.pageTitle = title;
        this.currentUrl = url;
    }


    private void updatePage(String url, String title) {
        this.pageTitle = title;
        this.currentUrl = url;
    }

    private void finishPage(String url, String title) {
        this.pageTitle = title;
        this.currentUrl = url;
    }

    /**
     * The check runs off the UI thread, and the WebView load happens only when the task's
     * onPostExecute reports back.
     */
    private void loadUrlWithCheck(String url) {
        new UrlCheckTask().execute(new String[]{url});
    }

    @SuppressLint("StaticFieldLeak")
    class UrlCheckTask extends AsyncTask {
        /**
         * resolvedUrl is what gets loaded on success, while fallbackUrl keeps the raw input for
         * UrlHelper.toFallback.
         */
        private String resolvedUrl = "";
        private String fallbackUrl = "";

        @Override
        @SuppressLint("WrongConstant")
        protected Object doInBackground(Object[] params) {
            return checkReachable((String[]) params);
        }

        @Override
        protected void onPostExecute(Object result) {
            onCheckResult((Boolean) result);
        }

        @SuppressLint({"WrongConstant"})
        public Boolean checkReachable(String... urls) {
            // Both start as the input; only resolvedUrl is rewritten below.
            this.resolvedUrl = urls[0];
            this.fallbackUrl = urls[0];
            try {
                NetworkInfo networkInfo = ((ConnectivityManager) VideoMainAct.this.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
                // With no connected or connecting network, no request is made and the method
                // returns false, so the fallback is loaded.
                if (networkInfo != null && networkInfo.isConnectedOrConnecting()) {
                    this.resolvedUrl = UrlHelper.normalize(this.resolvedUrl);
                    HttpURLConnection connection = (HttpURLConnection) new URL(this.resolvedUrl).openConnection();
                    // Connect timeout of 1000 ms; a timeout throws an IOException that the catch
                    // turns into false.
                    connection.setConnectTimeout(1000);
                    connection.connect();
                    int responseCode = connection.getResponseCode();
                    connection.disconnect();
                    // Only 200 counts as reachable; any other code, a redirect included, leads to
                    // the https retry.
                    if (responseCode == HttpURLConnection.HTTP_OK) {
                        return true;
                    }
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
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            return false;
        }

        public void onCheckResult(Boolean isValid) {
            super.onPostExecute(isValid);
            if (isValid) {
                // On success the normalized, possibly https-rewritten URL is loaded; otherwise the
                // load is built from the raw input.
                VideoMainAct.this.webView.loadUrl(this.resolvedUrl);
            } else {
                VideoMainAct.this.webView.loadUrl(UrlHelper.toFallback(this.fallbackUrl));
            }
        }
    }

    private void probeVideoSize(final String url) {

        // One new thread per probed resource, started without being kept or joined.
        new Thread() {
            @Override
            public void run() {
                URLConnection connection = null;
                try {
                    // openConnection only builds the connection; the request is made when the
                    // header is read below.
                    connection = new URL(url).openConnection();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                if (connection != null) {
                    String contentType = connection.getHeaderField("Content-Type");
                    if (contentType != null) {
                        // Any Content-Type containing "video", such as video/mp4, is taken as a
                        // downloadable video.
                        if (contentType.contains("video")) {
                            // size in MB, truncated to one decimal place
                            double size = ((int) ((((double) connection.getContentLength()) / 1048576.0d) * 10.0d)) / 10.0d;
                            // Example: a Content-Length of 3000000 gives 2.86, times 10 is 28.6,
                            // truncated to 28, so 2.8 MB. An unknown length of -1 gives 0.0, and
                            // any length under 209716 bytes truncates to 0.1 or less, so neither
                            // is listed.
                            if (size > 0.1d) {
                                NamedFile video = new NamedFile(url, String.valueOf(size) + " MB");
                                // The lock makes the check and the add one step among probe
                                // threads, so two probes of the same resource cannot both add it;
                                // the site fetchers add without this lock.
                                synchronized (VideoMainAct.this.videoList) {
                                    if (!VideoLists.contains(VideoMainAct.this.videoList, video)) {
                                        VideoMainAct.this.videoList.add(video);
                                    }
                                }
                            }
                        }
                    }
                    if (connection instanceof HttpURLConnection) {
                        ((HttpURLConnection) connection).disconnect();
                    }
                }
            }
        }.start();
    }


    @SuppressLint({"WrongConstant"})
    private void fetchDailymotionLinks(String startUrl) {
        // Starts from an empty list, so only links from this fetch are offered.
        this.videoList.clear();
        // Spaces are removed before the URL pattern is applied; when findMatch finds no http(s)
        // URL, a toast is shown and nothing is fetched.
        String url = startUrl.replaceAll(" ", "");
        if (VideoFileManager.findMatch(url, "(http(s)?:\\/\\/(.+?\\.)?[^\\s\\.]+\\.[^\\s\\/]{1,9}(\\/[^\\s]+)?)").isEmpty()) {
            Toast.makeText(this, "Please Check Url. If Correct ! ", Toast.LENGTH_SHORT).show();
            return;
        }
        String vlink = VideoFileManager.findMatch(url, "(http(s)?:\\/\\/(.+?\\.)?[^\\s\\.]+\\.[^\\s\\/]{1,9}(\\/[^\\s]+)?)");
        AsyncHttpClient client = new AsyncHttpClient();
        // The page is requested with a desktop browser user agent, and QualityJsonCallback parses
        // the response text.
        client.setUserAgent("Mozilla/5.0 (Macintosh; Intel Mac OS X 10_11_3) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/48.0.2564.109 Safari/537.36");
        client.get(vlink, new QualityJsonCallback());
    }


    // Reads the "qualities" JSON embedded in the fetched page and collects one link per resolution
    class QualityJsonCallback extends TextHttpResponseHandler {
        private QualityJsonCallback() {
        }

        @Override
        public void onStart() {
        }

        @Override
        public void onFinish() {
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, String res) {
            if (res != null) {
                // The pattern ends its match at the first }]} after "qualities":, outside the
                // captured group, so those three characters are appended to close the JSON again.
                String json = VideoFileManager.findMatch(res, "\"qualities\":((.+?))\\}\\]\\}");
                if (!json.isEmpty()) {
                    json = json + "}]}";
                }
                // Each resolution is parsed in its own try, so a missing key, an empty string or a
                // short array throws only for that resolution, and the rest are still tried.
                try {
                    JSONObject jObj = new JSONObject(json);
                    // getJSONArray throws JSONException for a missing key rather than returning
                    // null, and getString does the same for a missing "url".
                    if (jObj.getJSONArray("360") != null) {
                        // Index 1 is the array's second entry: "360":[{...},{"url":"u"}] yields u,
                        // while a one-entry array throws and 360p is skipped.
                        String content_url = jObj.getJSONArray("360").getJSONObject(1).getString("url");
                        if (content_url != null) {
                            NamedFile video = new NamedFile(content_url, "360p");
                            if (!VideoLists.contains(VideoMainAct.this.videoList, video)) {
                                VideoMainAct.this.videoList.add(video);
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Found resolutions are added in the order 360, 380, 480, 720, 1080, which is the
                // order the picker shows them.
                try {
                    JSONObject jObj2 = new JSONObject(json);
                    if (jObj2.getJSONArray("380") != null) {
                        String content_url2 = jObj2.getJSONArray("380").getJSONObject(1).getString("url");
                        if (content_url2 != null) {
                            NamedFile video2 = new NamedFile(content_url2, "380p");
                            if (!VideoLists.contains(VideoMainAct.this.videoList, video2)) {
                                VideoMainAct.this.videoList.add(video2);
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                try {
                    JSONObject jObj3 = new JSONObject(json);
                    if (jObj3.getJSONArray("480") != null) {
                        String content_url3 = jObj3.getJSONArray("480").getJSONObject(1).getString("url");
                        if (content_url3 != null) {
                            NamedFile video3 = new NamedFile(content_url3, "480p");
                            if (!VideoLists.contains(VideoMainAct.this.videoList, video3)) {
                                VideoMainAct.this.videoList.add(video3);
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                try {
                    JSONObject jObj4 = new JSONObject(json);
                    if (jObj4.getJSONArray("720") != null) {
                        String content_url4 = jObj4.getJSONArray("720").getJSONObject(1).getString("url");
                        if (content_url4 != null) {
                            NamedFile video4 = new NamedFile(content_url4, "720p");
                            if (!VideoLists.contains(VideoMainAct.this.videoList, video4)) {
                                VideoMainAct.this.videoList.add(video4);
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                try {
                    JSONObject jObj5 = new JSONObject(json);
                    if (jObj5.getJSONArray("1080") != null) {
                        String content_url5 = jObj5.getJSONArray("1080").getJSONObject(1).getString("url");
                        if (content_url5 != null) {
                            NamedFile video5 = new NamedFile(content_url5, "1080p");
                            if (!VideoLists.contains(VideoMainAct.this.videoList, video5)) {
                                VideoMainAct.this.videoList.add(video5);
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        /**
         * A failed request leaves the list as fetchDailymotionLinks cleared it, so the button
         * shows the notice.
         */
        @Override
        public void onFailure(int statusCode, Header[] headers, String res, Throwable throwable) {
        }
    }


    private void fetchVimeoLinks(String url) {
        this.videoList.clear();
        // StreamResolver reports through this callback; onSuccess looks up each label in the
        // streams map it returns.
        StreamResolver.getInstance().resolve(url, null, new ConfigCallback() {
            @Override
            public void onSuccess(VideoInfo videoInfo) {
                String content_url_1080 = videoInfo.getStreams().get("1080p");
                String content_url_720 = videoInfo.getStreams().get("720p");
                String content_url_540 = videoInfo.getStreams().get("540p");
                String content_url_360 = videoInfo.getStreams().get("360p");
                // Links are added from the highest label to the lowest, which is the picker's
                // order; labels missing from the map are skipped.
                if (content_url_1080 != null) {
                    NamedFile video = new NamedFile(content_url_1080, "1080p");
                    if (!VideoLists.contains(VideoMainAct.this.videoList, video)) {
                        VideoMainAct.this.videoList.add(video);
                    }
                }
                if (content_url_720 != null) {
                    NamedFile video2 = new NamedFile(content_url_720, "720p");
                    if (!VideoLists.contains(VideoMainAct.this.videoList, video2)) {
                        VideoMainAct.this.videoList.add(video2);
                    }
                }
                if (content_url_540 != null) {
                    NamedFile video3 = new NamedFile(content_url_540, "540p");
                    if (!VideoLists.contains(VideoMainAct.this.videoList, video3)) {
                        VideoMainAct.this.videoList.add(video3);
                    }
                }
                if (content_url_360 != null) {
                    NamedFile video4 = new NamedFile(content_url_360, "360p");
                    if (!VideoLists.contains(VideoMainAct.this.videoList, video4)) {
                        VideoMainAct.this.videoList.add(video4);
                    }
                }
            }

            // On error the list stays empty, so the download button shows the notice.
            @Override
            public void onError(Throwable error) {
            }
        });
    }

    private void onClickDownloadView(List<NamedFile> videoList) {
        // No links shows the notice, one link goes straight to the download dialog, and more than
        // one opens the picker first.
        if (videoList.size() <= 0) {
            showNoVideoNotice();
        } else if (videoList.size() == 1) {
            showDownloadDialog(videoList.get(0));
        } else {
            showQualityPicker(videoList);
        }
    }


    private void showDownloadDialog(NamedFile video) {
        // The link to download or play comes from getTitle, and the text in the message from
        // getPath; showQualityPicker labels entries the same way.
        final String downloadUrl = video.getTitle();
        String dialogMessage = this.pageTitle + " - " + video.getPath();
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getResources().getString(R.string.ask_download));
        builder.setMessage(dialogMessage);
        // The positive button enqueues a download; the negative one, labelled with R.string.open,
        // hands the link to a video player.
        builder.setPositiveButton(getResources().getString(R.string.download), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                VideoMainAct.this.downloadVideo(downloadUrl);
                dialog.dismiss();
            }
        });
        builder.setNegativeButton(getResources().getString(R.string.open), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                VideoMainAct.this.playVideo(downloadUrl);
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    private void playVideo(String downloadUrl) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.parse(downloadUrl), "video/*");
        startActivity(intent);
    }

    @SuppressLint({"WrongConstant"})
    private void downloadVideo(String downloadUrl) {
        this.currentDownloadUrl = downloadUrl;
        try {
            // The directory comes from VideoFileManager and is created, with any missing parents,
            // before the request is built.
            String directory = VideoFileManager.getInstance().getDownloadDirectory();
            if (!new File(directory).exists()) {
                new File(directory).mkdirs();
            }
            String filePath = "file://" + directory + File.separator + System.currentTimeMillis() + ".mp4";
            DownloadManager.Request request = new DownloadManager.Request(Uri.parse(downloadUrl));
            request.setDestinationUri(Uri.parse(filePath));
            // The notification stays after the download ends.
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
            ((DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE)).enqueue(request);
            // Any exception from building or enqueueing the request lands in the catch below and
            // shows "Network Error".
            Toast.makeText(this, "Downloading\nSee In Notification", Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            Toast.makeText(this, "Network Error", Toast.LENGTH_SHORT).show();
        }
    }

    @SuppressLint({"ResourceType"})
    private void showQualityPicker(final List<NamedFile> videoList) {
        ArrayList<String> videoNames = new ArrayList<>();
        // Labels are built in list order, so a tapped position indexes the same link in videoList.
        for (int i = 0; i < videoList.size(); i++) {
            videoNames.add(this.pageTitle + " - " + videoList.get(i).getPath());
        }
        ListView modeList = new ListView(this);
        modeList.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, videoNames));
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getResources().getString(R.string.pick_video));
        builder.setView(modeList);
        builder.setNegativeButton(getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        final AlertDialog dialog = builder.create();
        modeList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // Opens the download dialog for the tapped link, then closes the picker if it is
                // still showing.
                VideoMainAct.this.showDownloadDialog(videoList.get(position));
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });
        dialog.show();
    }

    private void showNoVideoNotice() {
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
        // Back steps through the WebView's history before leaving the activity.
        if (this.webView.canGoBack()) {
            this.webView.goBack();
        } else {
            super.onBackPressed();
        }
    }


    @Override
    public void onPause() {
        super.onPause();
        // The URL is saved on every pause, so start setting 2 can reopen it.
        saveLastPage();
        // When the page URL contains youtube.com, the exact WebView URL is kept and the page is
        // replaced by the site's mobile home; onResume reloads the kept URL.
        if (this.currentUrl.contains("youtube.com")) {
            this.urlBeforePause = this.webView.getUrl();
            this.webView.loadUrl("https://m.youtube.com");
            return;
        }
        // Clearing it stops onResume from reloading a URL kept on an earlier pause.
        this.urlBeforePause = "";
    }

    private void saveLastPage() {
        SharedPreferences prefs = getSharedPreferences("video_downloader_main", MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        // clear removes every key in this file before the single URL is written, and apply saves
        // in the background.
        editor.clear();
        editor.putString("settings_last_page_url", this.currentUrl);
        editor.apply();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 1 returns a bookmark URL and request 2 a history URL. A missing extra leaves the
        // current page.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            String result = data.getStringExtra("resultUrlBookmarks");
            if (result != null) {
                this.currentUrl = result;
                // Like other externally supplied URLs, the result goes through loadUrlWithCheck
                // rather than straight to the WebView.
                loadUrlWithCheck(this.currentUrl);
            }
        }
        if (requestCode == 2 && resultCode == RESULT_OK) {
            String result2 = data.getStringExtra("resultUrlHistory");
            if (result2 != null) {
                this.currentUrl = result2;
                loadUrlWithCheck(this.currentUrl);
            }
        }
    }

    @Override
    public boolean onNavigateUp() {
        // Runs the back behaviour first, then returns the default result of onNavigateUp.
        onBackPressed();
        return super.onNavigateUp();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Only a URL kept by onPause for a youtube.com page is reloaded, directly and without
        // UrlCheckTask.
        if (!this.urlBeforePause.equals("")) {
            this.webView.loadUrl(this.urlBeforePause);
        }
    }
}
