package unnamed;

import java.util.List;

public class VideoLists {

    /**
     * True when the list holds an entry with the same video URL. NamedFile's title holds the URL
     * and its path the label, so two sizes or qualities of one URL count as one.
     */
    public static boolean contains(List<NamedFile> list, NamedFile video) {
        for (NamedFile entry : list) {
            if (entry.getTitle().equals(video.getTitle())) {
                return true;
            }
        }
        return false;
    }
}
