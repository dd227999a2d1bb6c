/*
 * Stand-in for the ad service's listener: there is no ad service here. See README.md.
 */
package unnamed;

public class AdListener {
    public void onAdLoaded() {
    }

    public void onAdClosed() {
    }

    public void onAdFailedToLoad() {
    }
}
