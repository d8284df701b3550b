package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * A list of items for BaseDownloadFragment. A row click goes to onItemClickListener, and loader
 * reloads the items.
 */
public abstract class DownloadAdapter<VH extends RecyclerView.ViewHolder, M> extends RecyclerView.Adapter<VH> {
    public final List<M> items = new ArrayList<>();
    public ItemClickListener<M> onItemClickListener;
    public Loader loader;
    public boolean emptyStateEnabled;

    public void setEmptyStateEnabled(boolean emptyStateEnabled) {
        this.emptyStateEnabled = emptyStateEnabled;
    }

    /** True when the list is empty and the empty text should show instead. */
    public boolean showsEmptyState() {
        return emptyStateEnabled && items.isEmpty();
    }

    public void setItems(List<M> data) {
        items.clear();
        items.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        M item = items.get(position);
        holder.itemView.setOnClickListener(view -> {
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(view, item, holder.getAdapterPosition());
            }
        });
        onBind(holder, item);
    }

    public abstract void onBind(VH holder, M item);

    public interface ItemClickListener<M> {
        void onItemClick(View itemView, M item, int position);
    }

    public interface Loader {
        void reload();
    }
}
