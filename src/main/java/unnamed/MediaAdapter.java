/*
 * Each CommonItem gets one page, built through ListPagerAdapter. The page shows the item's
 * thumbnail, loaded with Glide, and a play icon only for videos. A tap on the page calls openItem,
 * which picks the target activity from the item's isVideo flag.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.calmedor.alldownloader.R;
import com.calmedor.alldownloader.model.CommonItem;
import com.calmedor.alldownloader.view.common.activity.SlideViewActivity;
import com.calmedor.alldownloader.view.common.activity.VideoPreviewActivity;

import java.util.ArrayList;

/**
 * The media found behind a link, one page each. A tapped page opens: a video streams in
 * VideoPreviewActivity, a photo opens the slide view over the photos.
 */
public class MediaAdapter extends ListPagerAdapter<CommonItem> {
    public final Context context;

    public MediaAdapter(Context context) {
        this.context = context;
    }

    @Override
    public View createPage(ViewGroup container, CommonItem item) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_media, container, false);
        // getImageUrl is public and returns the thumbnail field, so a subclass can override where
        // Glide loads from.
        Glide.with(context).load(getImageUrl(item)).into((ImageView) view.findViewById(R.id.iv_thumb));
        view.findViewById(R.id.iv_play).setVisibility(item.isVideo ? View.VISIBLE : View.GONE);
        view.setOnClickListener(v -> openItem(item));
        return view;
    }

    public String getImageUrl(CommonItem item) {
        return item.thumbnail;
    }

    public void openItem(CommonItem item) {
        Intent intent;
        if (item.isVideo) {
            intent = new Intent(context, VideoPreviewActivity.class);
            // A video passes only its url, under "key_preview".
            intent.putExtra("key_preview", item.url);
        } else {
            // A photo sends every non-video item in list order, not the tapped one's position:
            // items [photo A, video, photo B] send [A, B].
            ArrayList<CommonItem> images = new ArrayList<>();
            for (CommonItem media : items) {
                if (!media.isVideo) {
                    images.add(media);
                }
            }
            intent = new Intent(context, SlideViewActivity.class);
            intent.putParcelableArrayListExtra("images", images);
        }
        context.startActivity(intent);
    }
}
