/*
 * Retrofit callback for a tweet request. onResponse turns the body into CommonItems through
 * toItems, then either fills the TweetFragment reached through interactor.presenter.view or falls
 * back to showFailure, which onFailure also uses. Both paths expect that view to be a
 * TweetFragment whose progress dialog, pager and views already exist. toItems is static and
 * touches no screen, so it can turn any parsed Tweet into items.
 */
package unnamed;

import android.view.View;
import android.widget.Toast;

import com.calmedor.alldownloader.R;
import com.calmedor.alldownloader.model.CommonItem;
import com.calmedor.alldownloader.view.twitter.fragment.TweetFragment;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Fills the tweet screen with the tweet's photos and videos. A failed request, or a tweet
 * without media, shows the how-to with the home_link_wrong toast.
 */
public class TweetCallback implements Callback<Tweet> {
    private final TweetInteractor interactor;

    public TweetCallback(TweetInteractor interactor) {
        this.interactor = interactor;
    }

    @Override
    public void onResponse(Call<Tweet> call, Response<Tweet> response) {
        // A non-2xx reply is treated like a tweet without media: the list is empty and the failure
        // path runs.
        List<CommonItem> items = response.isSuccessful() ? toItems(response.body()) : new ArrayList<>();
        // The cast throws ClassCastException if the presenter's view is any other TweetView.
        TweetFragment fragment = (TweetFragment) interactor.presenter.view;
        if (items.isEmpty()) {
            showFailure(fragment);
            return;
        }
        fragment.progressDialog.dismiss();
        // The fragment's own list is refilled in place and then handed to the pager, so
        // SaveAllPermissionCallback, which reads commonItems, sees the same items the pager shows.
        fragment.commonItems.clear();
        fragment.commonItems.addAll(items);
        fragment.pagerAdapter.items = fragment.commonItems;
        fragment.pagerAdapter.notifyDataSetChanged();
        // Jumps to the first page without animation, to match the "1/n" counter set below.
        fragment.mViewPager.setCurrentItem(0, false);
        // Holds the first item's media url: a photo's https url or a video's chosen mp4 url.
        fragment.url = items.get(0).url;
        // One item shows the single save button. Two or more show the counter and the multi-item
        // controls instead, so 3 items give "1/3".
        boolean multi = items.size() > 1;
        fragment.txtCount.setText("1/" + items.size());
        fragment.txtCount.setVisibility(multi ? View.VISIBLE : View.GONE);
        fragment.llMulti.setVisibility(multi ? View.VISIBLE : View.GONE);
        fragment.btnSave.setVisibility(multi ? View.GONE : View.VISIBLE);
        fragment.mViewDisplay.setVisibility(View.VISIBLE);
        fragment.mViewHowTo.setVisibility(View.GONE);
    }

    @Override
    public void onFailure(Call<Tweet> call, Throwable t) {
        showFailure((TweetFragment) interactor.presenter.view);
    }

    private static void showFailure(TweetFragment fragment) {
        fragment.progressDialog.dismiss();
        fragment.mViewHowTo.setVisibility(View.VISIBLE);
        fragment.mViewDisplay.setVisibility(View.GONE);
        Toast.makeText(fragment.activity, R.string.home_link_wrong, Toast.LENGTH_SHORT).show();
    }

    /** Photos by their url; videos and GIFs by their mp4 variant of the highest bitrate. */
    public static List<CommonItem> toItems(Tweet tweet) {
        List<CommonItem> items = new ArrayList<>();
        // A null tweet or any missing level gives an empty list, which onResponse reports as a
        // wrong link.
        if (tweet == null || tweet.extended_entities == null || tweet.extended_entities.media == null) {
            return items;
        }
        for (Tweet.MediaEntity media : tweet.extended_entities.media) {
            // Photos pass false and their https url twice. The videos below pass true, the mp4
            // url, and the media's https url.
            if ("photo".equals(media.type)) {
                items.add(new CommonItem(false, media.media_url_https, media.media_url_https));
            } else if (media.video_info != null && media.video_info.variants != null) {
                Tweet.Variant best = null;
                for (Tweet.Variant variant : media.video_info.variants) {
                    // Only mp4 variants count, and only a strictly greater bitrate replaces the
                    // current best, so on a tie the earlier variant stays. For example, mp4s at
                    // 832000 and 2176000 plus a non-mp4 variant give the 2176000 one.
                    if ("video/mp4".equals(variant.content_type)
                            && (best == null || bitrate(variant) > bitrate(best))) {
                        best = variant;
                    }
                }
                // A video with no mp4 variant adds no item.
                if (best != null) {
                    items.add(new CommonItem(true, best.url, media.media_url_https));
                }
            }
        }
        return items;
    }

    private static long bitrate(Tweet.Variant variant) {
        // A null bitrate counts as 0, so such a variant is kept only when no mp4 has a positive
        // bitrate.
        return variant.bitrate == null ? 0 : variant.bitrate;
    }
}
