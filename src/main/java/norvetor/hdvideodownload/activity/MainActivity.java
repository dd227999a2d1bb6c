/*
 * Shows the start screen from activity_main and turns its three buttons into launchers: menu
 * starts MenuActivity, downloads starts DownloadVideo and my_creations starts MyCreationActivity,
 * each through a plain Intent with no extras.
 */
package norvetor.hdvideodownload.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import norvetor.hdvideodownload.R;

/**
 * The start screen: opens the site menu, the downloads and My Creations.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the findViewById calls below, which would otherwise return
        // null and throw when the listener is set.
        setContentView(R.layout.activity_main);

        findViewById(R.id.menu).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, MenuActivity.class));
            }
        });
        findViewById(R.id.downloads).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, DownloadVideo.class));
            }
        });
        findViewById(R.id.my_creations).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, MyCreationActivity.class));
            }
        });
    }
}
