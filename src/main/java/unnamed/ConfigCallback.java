/*
 * Receives the outcome of a video config request: either a VideoInfo or the error that stopped it.
 */
package unnamed;

public interface ConfigCallback {
    void onSuccess(VideoInfo configResponse);

    void onError(Throwable error);
}
