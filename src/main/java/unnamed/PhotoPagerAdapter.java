/*
 * Builds each preview page as a plain ImageView and has Glide load the photo straight from the
 * item's file path. ListPagerAdapter handles the paging over the items list, which is the list
 * passed in, not a copy.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.calmedor.alldownloader.model.WhatsAppItem;

import java.io.File;
import java.util.List;

/** One saved photo a page, for PhotoPreviewFragment. */
public class PhotoPagerAdapter extends ListPagerAdapter<WhatsAppItem> {
    private final Context context;

    public PhotoPagerAdapter(Context context, List<WhatsAppItem> photos) {
        this.context = context;
        this.items = photos;
    }

    @Override
    public View createPage(ViewGroup container, WhatsAppItem photo) {
        ImageView imageView = new ImageView(context);
        // fitCenter keeps the whole photo visible inside the page, where the saved-files grid
        // crops with centerCrop.
        Glide.with(context).load(new File(photo.path)).fitCenter().into(imageView);
        return imageView;
    }
}
