// Stand-in for Twitter's API client library, which is not served here: a Retrofit client with
// a Gson converter.
package unnamed;

import android.os.Handler;
import android.os.Looper;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit client bound to one base URL; get it from {@link ApiProvider#getApiClient()}.
 */
public class ApiClient {

    final String baseUrl;
    private final StatusService statusService;

    ApiClient(String baseUrl) {
        this.baseUrl = baseUrl;
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                // Callbacks touch views: deliver them on the main thread, as Twitter's client does
                // (Retrofit only does so itself when it detects a Dalvik VM).
                .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                .build();
        statusService = retrofit.create(StatusService.class);
    }

    public StatusService getStatusService() {
        return statusService;
    }
}
