/*
 * Checks how UrlHelper.normalize adds a scheme or substitutes about:blank, and that
 * VideoFileManager.findMatch returns empty text when its pattern finds nothing.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** The rules the browser's address check and page matching rest on. */
public class UrlRulesTest {

    @Test
    public void normalizeAddsHttpOnlyWithoutSchemeAndBlanksMissingAddress() {
        assertEquals("http://example.com/a", UrlHelper.normalize("example.com/a"));
        assertEquals("http://example.com:8080/a", UrlHelper.normalize("example.com:8080/a"));
        assertEquals("https://example.com/a", UrlHelper.normalize("https://example.com/a"));
        assertEquals("about:blank", UrlHelper.normalize("about:blank"));
        // Both null and whitespace-only input become about:blank.
        assertEquals("about:blank", UrlHelper.normalize(null));
        assertEquals("about:blank", UrlHelper.normalize(" "));
    }

    @Test
    public void findMatchWithoutMatchGivesEmpty() {
        // The page has no qualities entry, so the result must be an empty string rather than null.
        assertEquals("", VideoFileManager.findMatch("<html></html>", "\"qualities\":((.+?))\\}\\]\\}"));
    }
}
