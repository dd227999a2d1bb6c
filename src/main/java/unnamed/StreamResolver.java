package unnamed;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * Finds a Vimeo video's streams: the id is the page URL's last segment, and its config comes from
 * VimeoConfigFetcher.
 */
public class StreamResolver {
    private static StreamResolver instance;
    private final VimeoConfigFetcher fetcher = new VimeoConfigFetcher();

    public static StreamResolver getInstance() {
        if (instance == null) {
            instance = new StreamResolver();
        }
        return instance;
    }

    /**
     * Calls onSuccess with the video's VideoInfo, or onError; a URL with no numeric video id ends
     * in onError and sends no request.
     */
    public void resolve(String url, String referrer, final ConfigCallback callback) {
        FilePath path = new FilePath(url);
        if (!path.isNumericName()) {
            callback.onError(new IllegalArgumentException("No video id in " + url));
            return;
        }
        Call call;
        try {
            call = fetcher.fetchConfig(path.getFileName(), referrer);
        } catch (IOException e) {
            callback.onError(e);
            return;
        }
        call.enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) {
                try {
                    if (response.isSuccessful()) {
                        callback.onSuccess(new VideoInfo(response.body().string()));
                    } else {
                        callback.onError(fetcher.createError(response));
                    }
                } catch (Exception e) {
                    callback.onError(e);
                } finally {
                    response.close();
                }
            }

            @Override
            public void onFailure(Call call, IOException e) {
                callback.onError(e);
            }
        });
    }
}
