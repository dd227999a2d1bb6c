/*
 * Stand-in for the ad service's request: there is no ad service here. See README.md.
 */
package unnamed;

public class AdRequest {

    public static class AdRequestBuilder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
