package unnamed;

/**
 * A file to fetch, handed to DownloadService.start.
 */
public class DownloadItem {
    public final String url;

    public DownloadItem(String url) {
        this.url = url;
    }
}
