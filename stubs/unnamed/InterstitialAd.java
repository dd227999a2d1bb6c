/*
 * Stand-in for the ad service's full-screen ad: there is no ad service here, so every load fails
 * and no ad is ever loaded or shown. See README.md.
 */
package unnamed;

import android.content.Context;

public class InterstitialAd {
    private AdListener listener = new AdListener();

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        listener.onAdFailedToLoad();
    }

    public boolean isLoaded() {
        return false;
    }

    public void show() {
    }
}
