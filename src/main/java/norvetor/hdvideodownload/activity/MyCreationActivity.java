/*
 * Lists every entry in the app's download folder in a two-column grid. onCreate switches to full
 * screen, stores the display size in static fields, finds the views and starts LoadCreationsTask.
 * That task shows a blocking dialog and collects absolute paths into creationPaths on a background
 * thread. It then builds a VideoListAdapter over those paths and dismisses the dialog, and if
 * nothing was found, a message replaces the grid.
 */
package norvetor.hdvideodownload.activity;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import norvetor.hdvideodownload.R;

import java.io.File;
import java.util.ArrayList;

import unnamed.VideoFileManager;
import unnamed.VideoListAdapter;

public class MyCreationActivity extends AppCompatActivity implements View.OnClickListener {

    private RecyclerView recyclerView;
    private TextView messageText;
    public ImageView backButton;
    /**
     * Created once per instance and only appended to by the task, which onCreate starts once.
     */
    private ArrayList<String> creationPaths;
    private VideoListAdapter adapter;
    private ProgressDialog progressDialog;
    /**
     * Static, so readers see the size recorded by the most recent instance; it is set in onCreate
     * before the task starts.
     */
    public static int screenWidth;
    public static int screenHeight;

    public MyCreationActivity() {
        creationPaths = new ArrayList<>();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_creation);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        Display display = getWindow().getWindowManager().getDefaultDisplay();
        screenWidth = display.getWidth();
        screenHeight = display.getHeight();

        initViews();

        new LoadCreationsTask().execute();

    }

    private void initViews() {
        backButton = findViewById(R.id.back);
        backButton.setOnClickListener(this);
        messageText = findViewById(R.id.tv_message);
        recyclerView = findViewById(R.id.rv_my_creation);
    }

    @Override
    public void onClick(View v) {
        // Only the back view is handled, and other ids fall through with no action.
        switch (v.getId()) {
            case R.id.back:
                onBackPressed();
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The dialog must not outlive the activity when the folder is still being listed.
        progressDialog.dismiss();
    }

    private class LoadCreationsTask extends AsyncTask {

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(MyCreationActivity.this);
            // Not cancelable, so the user cannot dismiss it before the listing finishes.
            progressDialog.setCancelable(false);
            progressDialog.setMessage("Please Wait...");
            progressDialog.show();
        }

        @Override
        public Object doInBackground(Object[] objects) {
            // java.io.File drops the trailing separator, so listFiles still reads the folder
            // itself.
            String path = VideoFileManager.getInstance().getDownloadDirectory() + "/";
            File creationDir = new File(path);
            File[] files = creationDir.listFiles();
            // listFiles returns null when the path is not a readable directory, and both null and
            // empty leave the list empty; subfolders are added too, since no type check is made.
            if (files != null && files.length != 0) {
                for (File file : files) {
                    creationPaths.add(file.getAbsolutePath());
                }
            }
            return null;
        }

        @Override
        public void onPostExecute(Object o) {
            super.onPostExecute(o);
            // An empty list swaps the grid for the message, but the adapter is still attached
            // below either way.
            if (creationPaths.size() == 0) {
                messageText.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
            }

            adapter = new VideoListAdapter(creationPaths, MyCreationActivity.this);

            // Two columns, vertical, not reversed.
            GridLayoutManager gridLayoutManager = new GridLayoutManager(MyCreationActivity.this, 2, GridLayoutManager.VERTICAL, false);
            recyclerView.setLayoutManager(gridLayoutManager);
            recyclerView.setAdapter(adapter);
            progressDialog.dismiss();
        }
    }
}
