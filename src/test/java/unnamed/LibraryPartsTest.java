/*
 * Exercises several library classes under Robolectric: a list adapter's row view, a preferences
 * wrapper, and two state-changing classes. The state-changing classes are checked against bitwise
 * identities over a randomly filled but seeded CipherState. Each test builds its own objects; only
 * the preferences test depends on the application context.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Random;

import norvetor.hdvideodownload.R;

@RunWith(RobolectricTestRunner.class)
public class LibraryPartsTest {

    @Test
    public void appStoreRowShowsThatAppsTitleAndLogo() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Three parallel lists are passed, and position 1 picks the second entry of each. Only the
        // logo view's presence is checked, not any loaded image.
        AppStoreAdapter adapter = new AppStoreAdapter(activity, new ArrayList<>(Arrays.asList("a", "b")),
                new ArrayList<>(Arrays.asList("http://127.0.0.1:9/a.png", "http://127.0.0.1:9/b.png")),
                new ArrayList<>(Arrays.asList("First app", "Second app")));
        // A null convertView makes the adapter build a fresh row, and the FrameLayout serves only
        // as its parent.
        View row = adapter.getView(1, null, new FrameLayout(activity));
        assertEquals("Second app", ((TextView) row.findViewById(R.id.txtname)).getText().toString());
        assertNotNull(row.findViewById(R.id.imglogo));
    }

    @Test
    public void appPrefsStoreUnderTheAppsName() {
        Context context = RuntimeEnvironment.getApplication();
        // getInstance is called anew for each step, so a value written through one call must be
        // readable through the next.
        AppPrefs.getInstance(context).putString("token", "abc");
        assertEquals("abc", AppPrefs.getInstance(context).getString("token"));
        // A key never written reads back as an empty string, not null.
        assertEquals("", AppPrefs.getInstance(context).getString("absent"));
        // The value is stored in the SharedPreferences file named by the app_name string resource,
        // opened in mode 0 (private).
        assertEquals("abc", context.getSharedPreferences(context.getString(R.string.app_name), 0).getString("token", null));
    }

    @Test
    public void stateTransformLeavesItsStatedWords() {
        CipherState state = randomState();
        // Both arguments are null. The assertions read every word after the call, so w67 must
        // equal w97 ^ (w2 | w114) computed from the final values, and words not asserted may hold
        // anything.
        new StateTransform(state).transform(null, null);
        assertEquals(state.w97 ^ (state.w2 | state.w114), state.w67);
        assertEquals(state.w39 & state.w31, state.w118);
        assertEquals(state.w39 & ~state.w31, state.w123);
        assertEquals(state.w31 ^ state.w39, state.w91);
    }

    @Test
    public void stateRoundFunctionLeavesItsStatedWords() {
        CipherState state = randomState();
        new StateRoundFunction(state).transform(null, null);
        // andNot uses the values left after the call, and three separate words must each hold it.
        int andNot = state.waL & ~state.wbl;
        assertEquals(andNot, state.wK);
        assertEquals(andNot, state.wbD);
        assertEquals(andNot, state.wbf);
        assertEquals(state.wbl | state.waL, state.wbX);
        assertEquals(state.wbl | state.waL, state.wbo);
        assertEquals(state.waL ^ state.wbl, state.wcc);
    }

    private static CipherState randomState() {
        CipherState state = new CipherState();
        // The fixed seed 7 fills the same values on every run, so any failure repeats exactly.
        Random random = new Random(7);
        try {
            // setInt needs each declared field of CipherState to be an accessible int. An
            // IllegalAccessException is turned into an AssertionError so the test fails instead of
            // needing a throws clause.
            for (java.lang.reflect.Field word : CipherState.class.getDeclaredFields()) {
                word.setInt(state, random.nextInt());
            }
        } catch (IllegalAccessException e) {
            throw new AssertionError(e);
        }
        return state;
    }
}
