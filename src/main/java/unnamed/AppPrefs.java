/*
 * Gives one shared AppPrefs that reads and writes string values in a private SharedPreferences
 * file named after the app_name string resource. getInstance must run before getString or
 * putString, because it stores the context and file name in static fields. Each call to it
 * replaces both with the latest caller's values.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import norvetor.hdvideodownload.R;

public class AppPrefs {

    private static Context context;
    public static String prefsName;
    private static AppPrefs instance;

    public static AppPrefs getInstance(Context act) {
        context = act;
        prefsName=context.getString(R.string.app_name);
        if (instance == null) {
            instance = new AppPrefs();
        }
        return instance;
    }

    /**
     * Returns an empty string when no context has been set yet or the key is absent.
     */
    public String getString(String key) {
        if (context != null) {
            SharedPreferences Pre = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
            return Pre.getString(key, "");
        } else
            return "";

    }

    public void putString(String key, String value) {
        SharedPreferences Pre = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = Pre.edit();
        editor.putString(key, value);
        // commit writes to storage synchronously on the calling thread before returning.
        editor.commit();
    }
}
