/*
 * Shows the app's saved videos as a list, newest first, rebuilding it each time the screen
 * resumes. onPostResume starts a LoadVideosTask. Its onPreExecute shows a progress dialog, and its
 * doInBackground reads the files from VideoFileManager, sorts them and builds DownloadedVideo
 * entries for mp4 files. Its onPostExecute hides the dialog and either shows a no-video toast or
 * binds the list to the ListView. The videos list and progressDialog fields are shared between the
 * activity and the task, and onDestroy dismisses any dialog still open.
 */
package norvetor.hdvideodownload.activity;

import android.app.ProgressDialog;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.MenuItem;
import android.widget.ListView;
import android.widget.Toast;

import norvetor.hdvideodownload.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;

import unnamed.DownloadListAdapter;
import unnamed.DownloadedVideo;
import unnamed.ThumbnailUtils;
import unnamed.VideoFileManager;

public class DownloadVideo extends AppCompatActivity {
    /**
     * Filled on the background thread and read by the adapter on the UI thread once the task ends;
     * a load that finds any file replaces it with a new list.
     */
    private ArrayList<DownloadedVideo> videos;
    private ListView listView;
    private DownloadListAdapter adapter;
    private ProgressDialog progressDialog;

    @Override
    public void onCreate(Bundle savedInstantState) {
        super.onCreate(savedInstantState);

        setContentView(R.layout.video_download);
        getSupportActionBar().setTitle("Downloads");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        listView = findViewById(R.id.downloadList);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPostResume() {
        super.onPostResume();

        // Runs after each resume, so coming back from another screen rescans the folder and picks
        // up files added or removed in the meantime.
        new LoadVideosTask().execute();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // A load may still be running when the activity ends; dismissing here keeps the dialog
        // from staying attached to a destroyed window.
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    /**
     * The result string is null when the file array had entries and non-null ("OK") when it was
     * empty; showResult chooses between list and toast on that alone.
     */
    private class LoadVideosTask extends AsyncTask<Void, Void, String> {


        @Override
        public void onPreExecute() {
            super.onPreExecute();

            // A load still running from an earlier resume loses its dialog, so none is left shown.
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            progressDialog = new ProgressDialog(DownloadVideo.this);
            progressDialog.setMessage(getString(R.string.loading));

            progressDialog.show();
        }

        @Override
        public String doInBackground(Void... params) {
            File[] files = VideoFileManager.getInstance().getVideoFiles();

            // Sorted before filtering, so the mp4 entries keep this order; files modified at times
            // 200 and 100 compare as -1, so the 200 one comes first.
            Arrays.sort(files, new ModifiedTimeComparator());
            // An empty array gives the non-null result that leads to the toast, while a non-empty
            // array with no mp4 files still returns null and shows an empty list.
            if (files.length > 0) {
                videos = new ArrayList<DownloadedVideo>();

                for (File file : files) {
                    if (file.isDirectory()) {
                        Log.d("myLog", "is directory");
                    } else {

                        String fullname = file.getName();

                        String ext = VideoFileManager.getExtension(fullname);

                        // Matches mp4 in any letter case, such as MP4, while directories and other
                        // types are only logged.
                        if (ext.toLowerCase().equals("mp4")) {
                            String name = VideoFileManager.getNameWithoutExtension(fullname);
                            // The video's own path gives its thumbnail, its duration and its
                            // date.
                            String videoPath = file.getPath();
                            videos.add(new DownloadedVideo(name, ext, videoPath, ThumbnailUtils.getDuration(DownloadVideo.this, Uri.fromFile(new File(videoPath))), VideoFileManager.getModifiedDate(videoPath)));
                        } else {
                            Log.d("myLog", "Do not add");
                        }
                    }
                }

                return null;
            } else {
                return "OK";
            }
        }

        @Override
        public void onPostExecute(String result) {
            showResult(result);
        }

        /**
         * Runs on the UI thread because onPostExecute calls it; it hides the dialog if it is still
         * showing, then toasts or attaches a new adapter over videos.
         */
        public void showResult(String result) {
            super.onPostExecute(result);
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            if (result != null) {
                Toast.makeText(DownloadVideo.this, "You do not have any video!", Toast.LENGTH_SHORT).show();
            } else {
                adapter = new DownloadListAdapter(DownloadVideo.this, videos);
                listView.setAdapter(adapter);
            }
        }

        /**
         * Orders files by descending lastModified; equal times give 0, and Arrays.sort on objects
         * is stable, so such files keep their listed order.
         */
        class ModifiedTimeComparator implements Comparator<File> {
            public int compare(File objOne, File objTwo) {
                if (objOne.lastModified() > objTwo.lastModified()) {
                    return -1;
                } else if (objOne.lastModified() < objTwo.lastModified()) {
                    return +1;
                } else {
                    return 0;
                }
            }
        }
    }

    @Override
    public boolean onNavigateUp() {
        onBackPressed();
        return super.onNavigateUp();
    }
}
