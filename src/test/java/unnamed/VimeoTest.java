/*
 * Checks that VideoInfo turns a config JSON's request.files.progressive array into a
 * quality-to-URL map, and that VimeoConfigFetcher.createError chooses its message from the HTTP
 * status code.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;

import org.junit.Test;

public class VimeoTest {

    @Test
    public void videoInfoMapsEachProgressiveQualityToItsUrl() throws Exception {
        // Two progressive entries must give exactly two map keys. Order does not matter because
        // map equality compares entries only.
        VideoInfo info = new VideoInfo("{\"request\":{\"files\":{\"progressive\":["
                + "{\"quality\":\"720p\",\"url\":\"http://v/720.mp4\"},{\"quality\":\"360p\",\"url\":\"http://v/360.mp4\"}]}}}");
        Map<String, String> expected = new HashMap<>();
        expected.put("720p", "http://v/720.mp4");
        expected.put("360p", "http://v/360.mp4");
        assertEquals(expected, info.getStreams());
    }

    @Test
    public void createErrorNamesNotFoundAndRestrictedAndElseUnknown() {
        VimeoConfigFetcher fetcher = new VimeoConfigFetcher();
        // 404 maps to not found and 403 to restricted playback, while any other code, here 500,
        // gives the unknown message.
        assertEquals("Video could not be found", fetcher.createError(response(404)).getMessage());
        assertEquals("Video has restricted playback", fetcher.createError(response(403)).getMessage());
        assertEquals("An unknown error occurred", fetcher.createError(response(500)).getMessage());
    }

    private static Response response(int code) {
        // OkHttp's Response.Builder refuses to build without a request, protocol, status code and
        // message, so each is set even though only the code matters.
        return new Response.Builder().request(new Request.Builder().url("http://127.0.0.1/").build())
                .protocol(Protocol.HTTP_1_1).code(code).message("status").build();
    }
}
