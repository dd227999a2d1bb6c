package unnamed;

import java.io.IOException;

class VimeoConfigFetcher {
    public gal fetchConfig(String videoId, String referrer) throws IOException {
        // videoId is inserted into the URL as-is.
        String url = String.format("https://player.vimeo.com/video/%s/config", videoId);

        // A null referrer falls back to the public vimeo.com page of the same video.
        if (referrer == null) {
            referrer = String.format("https://vimeo.com/%s", videoId);
        }
        gbb client = new gbb();
        gbd rqst = new gbd.a()
                .a(url)
                .a("Content-Type", "application/json")
                .a("Referer", referrer)
                .a();
        return client.a(rqst);
    }

    /**
     * The error is returned, not thrown. 404 and 403 get specific messages, and any other value
     * gives a generic IOException.
     */
    public Throwable createError(gbf response) {
        switch (response.b()) {
            case 404:
                return new IOException("Video could not be found");
            case 403:
                return new IOException("Video has restricted playback");
            default:
                return new IOException("An unknown error occurred");
        }
    }
}
