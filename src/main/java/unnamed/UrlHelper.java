package unnamed;

/**
 * Makes a typed or stored address loadable: the reachability check opens normalize's result, and
 * the WebView loads toFallback's when that check fails.
 */
public class UrlHelper {

    /**
     * An address with no scheme gets "http://"; one with a scheme, "about:blank" included, stays.
     * A host with a port, such as "example.com:8080", has no scheme. A missing or empty address
     * gives "about:blank".
     */
    public static String normalize(String address) {
        if (address == null || address.trim().isEmpty()) {
            return "about:blank";
        }
        address = address.trim();
        if (address.matches("^[a-zA-Z][a-zA-Z0-9+.-]*:(?![0-9]).*")) {
            return address;
        }
        return "http://" + address;
    }

    /**
     * The address as given, made loadable like normalize, so that the WebView follows the site's
     * redirects itself.
     */
    public static String toFallback(String address) {
        return normalize(address);
    }
}
