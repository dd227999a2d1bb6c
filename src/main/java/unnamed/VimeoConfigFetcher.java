/*
 * Builds an unexecuted OkHttp call for a video's player config, and turns failed HTTP responses
 * into IOExceptions. The caller runs the returned Call itself and passes a failed Response to
 * createError to get the error to report.
 */
package unnamed;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

class VimeoConfigFetcher {
    public Call fetchConfig(String videoId, String referrer) throws IOException {
        String url = String.format("https://player.vimeo.com/video/%s/config", videoId);

        // With no referrer given, the video's own vimeo.com page, built from the same id, is sent
        // as Referer.
        if (referrer == null) {
            referrer = String.format("https://vimeo.com/%s", videoId);
        }
        // A new client is created per call, so calls share no connection pool or cache.
        OkHttpClient client = new OkHttpClient();
        Request request = new Request.Builder()
                .url(url)
                .header("Content-Type", "application/json")
                .header("Referer", referrer)
                .build();
        return client.newCall(request);
    }

    /**
     * 404 and 403 get their own messages. Any other code, including a success code, gets the
     * generic message.
     */
    public Throwable createError(Response response) {
        switch (response.code()) {
            case 404:
                return new IOException("Video could not be found");
            case 403:
                return new IOException("Video has restricted playback");
            default:
                return new IOException("An unknown error occurred");
        }
    }
}
