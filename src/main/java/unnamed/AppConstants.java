/*
 * Holds app-wide settings as public static fields that any code can reassign;
 * VideoListAdapter.shareFile adds appName and storeUrl to the text it shares.
 */
package unnamed;

public class AppConstants {
	public static String appName = "HD video Downloader";

	public static String storeUrl = "https://play.google.com/store/apps/details?id=com.example.videodownloader&hl=en";
	public static String developerUrl = "https://play.google.com/store/apps/developer?id=Example+Developer";//Play Store Developer Url
	public static String blogUrl = "https://blog.example";//Blog url

	public static String serverUrl = "http://appserver.example/appserver/service/storeGCM/example_developer";

	public static int version = 58;

}
