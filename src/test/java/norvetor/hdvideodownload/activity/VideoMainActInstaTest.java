/*
 * Points the inherited BrowserScreenTest tests at VideoMainAct_insta, whose list field is
 * videoLinks.
 */
package norvetor.hdvideodownload.activity;

import android.app.Activity;

public class VideoMainActInstaTest extends BrowserScreenTest {
    @Override
    Class<? extends Activity> screen() {
        return VideoMainAct_insta.class;
    }

    @Override
    String listField() {
        return "videoLinks";
    }
}
