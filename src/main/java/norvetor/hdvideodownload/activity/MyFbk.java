package norvetor.hdvideodownload.activity;

import android.os.Bundle;

/**
 * The Facebook screen: the app's browser, opened on the Facebook site.
 */
public class MyFbk extends VideoMainAct {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        getIntent().putExtra("webAddress", "https://www.facebook.com/");
        super.onCreate(savedInstanceState);
    }
}
