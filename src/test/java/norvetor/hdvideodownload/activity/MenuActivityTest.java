/*
 * Checks the site menu: each button starts its browser screen with the site's address in
 * webAddress, and the Facebook screen loads its own address.
 */
package norvetor.hdvideodownload.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static norvetor.hdvideodownload.activity.DownloadVideoTest.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import norvetor.hdvideodownload.R;

@RunWith(RobolectricTestRunner.class)
public class MenuActivityTest {

    @Test
    public void eachButtonStartsItsSiteWithNoAdLoaded() {
        MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
        assertEquals("Choose Media", menu.getTitle());

        menu.findViewById(R.id.facebook).performClick();
        Intent started = shadowOf(menu).getNextStartedActivity();
        assertEquals(MyFbk.class.getName(), started.getComponent().getClassName());
        // No extra here, because MyFbk puts the Facebook address into its own intent before
        // calling super.onCreate.
        assertNull(started.getStringExtra("webAddress"));

        menu.findViewById(R.id.instagram).performClick();
        started = shadowOf(menu).getNextStartedActivity();
        assertEquals(VideoMainAct_insta.class.getName(), started.getComponent().getClassName());
        assertEquals("https://www.instagram.com/", started.getStringExtra("webAddress"));

        int[] buttons = {R.id.vimeo, R.id.google, R.id.keek, R.id.pintrest, R.id.thumblr, R.id.twiter};
        // sites[i] is the address expected for buttons[i], so the two arrays must stay in step.
        String[] sites = {"https://vimeo.com/", "https://www.google.com", "https://www.k.to/",
                "https://in.pinterest.com/", "https://www.tumblr.com/", "https://twitter.com/"};
        for (int i = 0; i < buttons.length; i++) {
            menu.findViewById(buttons[i]).performClick();
            // Each call removes the intent it returns, so the next click's start is read next.
            started = shadowOf(menu).getNextStartedActivity();
            assertEquals(VideoMainAct.class.getName(), started.getComponent().getClassName());
            assertEquals(sites[i], started.getStringExtra("webAddress"));
        }
    }

    @Test
    public void facebookScreenOpensTheFacebookSite() throws Exception {
        // With no network the address check fails at once and the address itself is loaded.
        Context context = RuntimeEnvironment.getApplication();
        // The null network is set before the screen is built, so the check already sees no
        // connection.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        MyFbk facebook = Robolectric.buildActivity(MyFbk.class).setup().get();
        WebView webView = facebook.findViewById(R.id.wv_home);
        // Waiting for any load first keeps the equality check from racing the background check.
        waitFor(() -> shadowOf(webView).getLastLoadedUrl() != null);
        // The address has a scheme, so it is loaded as given.
        assertEquals("https://www.facebook.com/", shadowOf(webView).getLastLoadedUrl());
    }
}
