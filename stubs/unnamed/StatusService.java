// Stand-in for Twitter's API client library, which is not served here: the statuses endpoint.
package unnamed;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface StatusService {
    /** Fetches one tweet; null arguments are left out of the query. */
    @GET("1.1/statuses/show.json")
    Call<Tweet> show(@Query("id") Long id,
                     @Query("trim_user") Boolean trimUser,
                     @Query("include_my_retweet") Boolean includeMyRetweet,
                     @Query("include_entities") Boolean includeEntities);
}
