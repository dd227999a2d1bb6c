/*
 * Points the inherited BrowserScreenTest tests at VideoMainAct, whose list field is named
 * videoList.
 */
package norvetor.hdvideodownload.activity;

import android.app.Activity;

public class VideoMainActTest extends BrowserScreenTest {
    @Override
    Class<? extends Activity> screen() {
        return VideoMainAct.class;
    }

    @Override
    String listField() {
        return "videoList";
    }
}
