/*
 * Glide target that records the holder's adapter position when it is constructed and checks it
 * again when the bitmap arrives. If the holder now sits at another position, or that position is
 * no longer below the adapter's item count, the bitmap is dropped. Otherwise BitmapImageViewTarget
 * puts it on the view as usual. The target must therefore be built while the holder is bound to
 * the row it loads for.
 */
package unnamed;

import android.graphics.Bitmap;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.bumptech.glide.request.transition.Transition;

/**
 * Shows a row's thumbnail, unless the row has been recycled to another position meanwhile.
 */
public class ThumbnailTarget extends BitmapImageViewTarget {
    private final RecyclerView.Adapter<?> adapter;
    private final RecyclerView.ViewHolder holder;
    private final int position;

    public ThumbnailTarget(RecyclerView.Adapter<?> adapter, ImageView view, RecyclerView.ViewHolder holder) {
        super(view);
        this.adapter = adapter;
        this.holder = holder;
        this.position = holder.getAdapterPosition();
    }

    @Override
    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
        // For example, built at position 5 and rebound to position 2 before the load ends: 2 != 5,
        // so the bitmap is discarded. If the list shrank to 5 items, position 5 is out of range
        // and is dropped too.
        if (holder.getAdapterPosition() == position && position < adapter.getItemCount()) {
            super.onResourceReady(resource, transition);
        }
    }
}
