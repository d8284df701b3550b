/*
 * Lists media files in a two-column grid. loadData starts LoadSavedFilesTask for the fragment's
 * type, and the task reports back through onDataLoaded, which gives the list to the adapter and
 * toggles the empty view. The type comes from the "type" argument that newInstance sets and
 * onCreate reads, so instances must be made through newInstance: requireArguments throws when
 * there are no arguments. A tap passes the adapter's whole list and the tapped item to
 * MediaUtils.openPreview.
 */
package unnamed;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.calmedor.alldownloader.R;
import com.calmedor.alldownloader.model.WhatsAppItem;
import com.calmedor.alldownloader.view.base.BaseDownloadFragment;

import java.io.File;
import java.util.List;

/**
 * A grid of the files saved under one download type, or of the WhatsApp statuses
 * (TYPE_STATUS). A tap opens the file's preview.
 */
public class SavedFilesFragment extends BaseDownloadFragment<SavedFilesFragment.Holder, WhatsAppItem>
        implements OnDataLoadedListener<List<WhatsAppItem>> {
    /**
     * Type value for the status listing. It is the only type whose previews are opened with the
     * last flag false.
     */
    public static final int TYPE_STATUS = 0;

    public int type;
    /**
     * Kept so that a new load can cancel the previous one.
     */
    public AsyncTask<Void, Void, List<WhatsAppItem>> loadTask;

    /**
     * Settings read by BaseDownloadFragment: a grid of two columns, with an empty-state view.
     */
    public SavedFilesFragment() {
        useGridLayout = true;
        spanCount = 2;
        emptyStateEnabled = true;
    }

    public static SavedFilesFragment newInstance(int type) {
        SavedFilesFragment fragment = new SavedFilesFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        type = requireArguments().getInt("type");
    }

    @Override
    public void loadData() {
        if (loadTask != null) {
            // A cancelled AsyncTask doesn't deliver its result, so a slower, older load cannot
            // overwrite the newer list.
            loadTask.cancel(true);
        }
        // execute returns the task itself, which is stored for the next call to cancel.
        loadTask = new LoadSavedFilesTask(requireContext(), type, this).execute();
    }

    @Override
    public void onDataLoaded(List<WhatsAppItem> data) {
        adapter.setItems(data);
        // The empty view is touched only when it exists. Whether it shows is left to the adapter's
        // showsEmptyState.
        if (mEmptyView != null) {
            mEmptyView.setVisibility(adapter.showsEmptyState() ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onItemClick(View itemView, WhatsAppItem item, int position) {
        // The last argument is false only for statuses. The WhatsApp test sees this as is_saved
        // false on the preview intent.
        MediaUtils.openPreview(requireActivity(), adapter.items, item, type != TYPE_STATUS);
    }

    @Override
    public DownloadAdapter<Holder, WhatsAppItem> createAdapter() {
        Adapter adapter = new Adapter();
        // The adapter gets loadData as its loader, so it can make the fragment reload.
        adapter.loader = this::loadData;
        return adapter;
    }

    public static class Adapter extends DownloadAdapter<Holder, WhatsAppItem> {

        @Override
        public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
            // The cell is inflated without attaching it to the parent, as RecyclerView attaches
            // cells itself.
            return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_more, parent, false));
        }

        @Override
        public long getItemId(int position) {
            // The id follows the path string, so a file keeps the same id when a reload returns
            // the list in another order.
            return items.get(position).path.hashCode();
        }

        @Override
        public void onBind(Holder holder, WhatsAppItem item) {
            Glide.with(holder.cover).load(new File(item.path)).centerCrop().into(holder.cover);
            // The play badge shows only on paths that MediaUtils.isVideo judges to be videos.
            holder.play.setVisibility(MediaUtils.isVideo(item.path) ? View.VISIBLE : View.GONE);
        }
    }

    public static class Holder extends RecyclerView.ViewHolder {
        public final ImageView cover;
        public final ImageView play;

        public Holder(View view) {
            super(view);
            cover = view.findViewById(R.id.iv_cover);
            play = view.findViewById(R.id.iv_play_video);
        }
    }
}
