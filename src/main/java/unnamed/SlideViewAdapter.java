/*
 * Reuses MediaAdapter's paging over the list passed in. getImageUrl returns the item's own url as
 * the image to load, and openItem has an empty body, so a tap on a slide does nothing.
 */
package unnamed;

import android.content.Context;

import com.calmedor.alldownloader.model.CommonItem;

import java.util.List;

/**
 * The photos of SlideViewActivity, shown whole. The page is already the full view, so a tap opens
 * nothing more.
 */
public class SlideViewAdapter extends MediaAdapter {

    public SlideViewAdapter(Context context, List<CommonItem> images) {
        super(context);
        items = images;
    }

    @Override
    public String getImageUrl(CommonItem item) {
        return item.url;
    }

    @Override
    public void openItem(CommonItem item) {
    }
}
