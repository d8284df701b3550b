// Stand-in for Twitter's API client library, which is not served here: hands out the ApiClient
// for the configured base URL.
package unnamed;

/**
 * Single access point to the Twitter REST client. Tests point {@link #baseUrl} at a local server;
 * the client is rebuilt on the next {@link #getApiClient()} after it changes.
 */
public final class ApiProvider {

    /** Root of the REST API, ending in '/'. */
    public static String baseUrl = System.getProperty("twitter.api.url", "https://api.twitter.com/");

    private static final ApiProvider INSTANCE = new ApiProvider();

    private ApiClient apiClient;

    private ApiProvider() {
    }

    public static ApiProvider getInstance() {
        return INSTANCE;
    }

    public synchronized ApiClient getApiClient() {
        String url = baseUrl.endsWith("/") ? baseUrl : baseUrl + "/";
        if (apiClient == null || !apiClient.baseUrl.equals(url)) {
            apiClient = new ApiClient(url);
        }
        return apiClient;
    }
}
