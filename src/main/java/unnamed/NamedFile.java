/*
 * Pairs a display title with a file path; both are set at construction and only read afterwards.
 */
package unnamed;

public class NamedFile {
	private String title;
	private String path;

	public NamedFile(String title, String path) {
		this.title = title;
		this.path = path;
	}

	public String getTitle() {
		return title;
	}

	public String getPath() {
		return path;
	}
}
