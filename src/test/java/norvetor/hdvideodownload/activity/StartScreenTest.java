/*
 * Launches the app through the package manager's launch intent and builds that activity with
 * Robolectric. It then prints the title and every visible text, and checks that each of three
 * buttons starts its expected activity. The launcher class is read from the intent rather than
 * fixed, so the test follows whatever activity the manifest names as launcher.
 */
package norvetor.hdvideodownload.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import norvetor.hdvideodownload.R;

/**
 * Starts the app as Android does, from the manifest's launcher entry, and prints what it shows.
 * The README's start command runs this test.
 */
@RunWith(RobolectricTestRunner.class)
public class StartScreenTest {

    @Test
    public void launcherOpensAndEachButtonStartsItsScreen() throws Exception {
        // getLaunchIntentForPackage gives null when the package has no launcher entry, which is
        // why the intent is asserted before its component is read.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("norvetor.hdvideodownload");
        assertNotNull(launch);
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() drives the activity through create, start and resume, so the layout is inflated
        // before any findViewById call.
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        System.out.println("Start screen: " + activity.getTitle());
        printTexts(activity.getWindow().getDecorView());

        assertStarts(activity, R.id.menu, MenuActivity.class);
        assertStarts(activity, R.id.downloads, DownloadVideo.class);
        assertStarts(activity, R.id.my_creations, MyCreationActivity.class);
    }

    private static void assertStarts(Activity activity, int buttonId, Class<?> screen) {
        activity.findViewById(buttonId).performClick();
        // getNextStartedActivity removes the oldest recorded intent, so each click's intent is
        // used up before the next click. A click that starts nothing gives null, and the call on
        // it throws, failing the test.
        assertEquals(screen.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    private static void printTexts(View view) {
        // isShown also requires every ancestor to be visible, so text inside hidden groups is not
        // printed even though the recursion still walks into them.
        if (view instanceof TextView && view.isShown()) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
