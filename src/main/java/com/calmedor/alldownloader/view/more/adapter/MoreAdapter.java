/*
 * Recycler adapter that shows up to four media items from a shared list as thumbnail tiles and
 * marks videos with a play icon. Callers fill items and set clickListener directly. Each bind
 * loads the thumbnail through Glide into a ThumbnailTarget and sets a click handler that passes
 * the bound item to the listener.
 */
package com.calmedor.alldownloader.view.more.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.calmedor.alldownloader.R;
import com.calmedor.alldownloader.model.WhatsAppItem;

import java.io.File;
import java.util.ArrayList;

import unnamed.MediaUtils;
import unnamed.OnItemClickListener;
import unnamed.ThumbnailTarget;

public class MoreAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public ArrayList<WhatsAppItem> items = new ArrayList<>();
    public OnItemClickListener<WhatsAppItem> clickListener;

    public Context context;

    public MoreAdapter(Context context) {
        this.context = context;
    }

    // Shows at most four items.
    @Override
    public int getItemCount() {
        // The cap limits only how many rows the list shows; items keeps every entry. With 7 items
        // this returns 4, and with 2 it returns 2.
        if (this.items.size() > 4) {
            return 4;
        }
        return this.items.size();
    }

    public boolean isEmpty() {
        // True only when items is empty, since the cap never lowers a non-zero size to zero.
        return getItemCount() == 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new VideoStudioViewHolder(LayoutInflater.from(this.context).inflate(R.layout.item_more, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder basicViewHolder, int position) {
        final VideoStudioViewHolder holder = (VideoStudioViewHolder) basicViewHolder;
        final WhatsAppItem item = this.items.get(position);
        // Thumbnails skip both the memory and the disk cache, so every bind decodes the file at
        // item.path again.
        Glide.with(this.context).asBitmap().apply(new RequestOptions().centerCrop().diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true)).load(item.path).into(new ThumbnailTarget(this, holder.videoCover, holder));
        // Both branches set visibility because holders are recycled; a row that last showed a
        // video would otherwise keep its play icon.
        if (!MediaUtils.isVideo(new File(item.path).getAbsolutePath())) {
            holder.ivPlayVideo.setVisibility(View.GONE);
        } else {
            holder.ivPlayVideo.setVisibility(View.VISIBLE);
        }
        // The lambda captures the item for this bind and reads clickListener at click time, so a
        // listener set after binding still receives clicks.
        holder.itemView.setOnClickListener(view -> {
            if (this.clickListener != null)
                this.clickListener.onItemClick(view, item);
        });
    }

    public class VideoStudioViewHolder extends RecyclerView.ViewHolder {
        public ImageView videoCover;

        public ImageView ivPlayVideo;

        public VideoStudioViewHolder(View view) {
            super(view);
            // ButterKnife fills videoCover and ivPlayVideo through the binding class for this
            // holder.
            ButterKnife.bind(this, view);
        }
    }
}
