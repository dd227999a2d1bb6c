/*
 * Wraps a slash-separated path and tests whether its last segment is a non-empty run of digits.
 */
package unnamed;

import android.text.TextUtils;

public class FilePath {

    private String path;

    public FilePath(String path) {
        this.path = path;
    }

    public boolean isNumericName() {
        String fileName = getFileName();
        return fileName.length() > 0 && TextUtils.isDigitsOnly(fileName);
    }

    public String getFileName() {
        // split drops trailing empty strings, so "a/b/" yields "b" and "/" yields an empty array,
        // hence the length check.
        String[] split = path.split("/");
        if (split.length == 0) {
            return "";
        }

        return split[split.length - 1];
    }
}
