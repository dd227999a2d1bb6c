package unnamed;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * A Vimeo video's config, as VimeoConfigFetcher fetches it: its progressive streams by quality.
 */
public class VideoInfo {
    private final Map<String, String> streams = new HashMap<>();

    public VideoInfo(String configBody) throws JSONException {
        JSONArray progressive = new JSONObject(configBody).getJSONObject("request")
                .getJSONObject("files").getJSONArray("progressive");
        for (int i = 0; i < progressive.length(); i++) {
            JSONObject stream = progressive.getJSONObject(i);
            streams.put(stream.getString("quality"), stream.getString("url"));
        }
    }

    /**
     * Each quality, such as "720p", mapped to its stream's URL.
     */
    public Map<String, String> getStreams() {
        return streams;
    }
}
