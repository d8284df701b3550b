/*
 * RecyclerView adapter for saved files with an optional selection mode. It keeps three lists:
 * items holds everything passed to setData, filteredItems is what the rows show and what selectAll
 * covers, and selectedItems is the current selection. List membership relies on WhatsAppItem
 * equality by path. Callers react through the public listener fields, which are read at click
 * time, so they can be set after the adapter is attached.
 */
package com.calmedor.alldownloader.view.common.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.calmedor.alldownloader.R;
import com.calmedor.alldownloader.model.WhatsAppItem;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import unnamed.MediaUtils;
import unnamed.OnItemCheckedChangeListener;
import unnamed.OnItemClickListener;
import unnamed.OnItemLongClickListener;
import unnamed.OnItemMenuClickListener;

/**
 * Saved files, one row each: thumbnail, name and a menu button; in selection mode a check box
 * shows whether the row is selected.
 */
public class CommonSavedAdapter extends RecyclerView.Adapter<CommonSavedAdapter.ViewHolder> {
    public List<WhatsAppItem> items = new ArrayList<>();
    public List<WhatsAppItem> filteredItems = new ArrayList<>();
    public List<WhatsAppItem> selectedItems = new ArrayList<>();
    public OnItemClickListener<WhatsAppItem> onItemClickListener;
    public OnItemLongClickListener<WhatsAppItem> onItemLongClickListener;
    public OnItemMenuClickListener<WhatsAppItem> onItemMenuClickListener;
    public OnItemCheckedChangeListener<WhatsAppItem> onItemCheckedChangeListener;
    public boolean selectionMode;
    private final Context context;

    public CommonSavedAdapter(Context context) {
        this.context = context;
    }

    /** Shows data; selected files that are still there stay selected. */
    public void setData(List<WhatsAppItem> data) {
        // Both lists are new copies, so later changes to data or to one list do not touch the
        // other.
        items = new ArrayList<>(data);
        filteredItems = new ArrayList<>(data);
        // Drops selected files no longer in data; with equality by path, a reloaded item with the
        // same path stays selected.
        selectedItems.retainAll(items);
        notifyDataSetChanged();
    }

    public boolean isEmpty() {
        return filteredItems.isEmpty();
    }

    public boolean isSelected(WhatsAppItem item) {
        return selectedItems.contains(item);
    }

    public void setSelected(WhatsAppItem item, boolean selected) {
        // Removing first keeps the selection free of duplicates: selecting an already selected
        // item leaves one entry, not two.
        selectedItems.remove(item);
        if (selected) {
            selectedItems.add(item);
        }
        notifyDataSetChanged();
    }

    public void selectAll() {
        setAllSelected(true);
    }

    public void setAllSelected(boolean selected) {
        selectedItems.clear();
        if (selected) {
            // Only the shown rows are selected, so files left out of filteredItems stay
            // unselected.
            selectedItems.addAll(filteredItems);
        }
        notifyDataSetChanged();
    }

    /**
     * Only updates the lists; no file is deleted here.
     */
    public void removeSelected() {
        items.removeAll(selectedItems);
        filteredItems.removeAll(selectedItems);
        selectedItems.clear();
        notifyDataSetChanged();
    }

    public void setSelectionMode(boolean selectionMode) {
        this.selectionMode = selectionMode;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return filteredItems.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_saved, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        WhatsAppItem item = filteredItems.get(position);
        holder.name.setText(item.getName());
        Glide.with(context).load(new File(item.path)).centerCrop().into(holder.thumb);
        holder.play.setVisibility(MediaUtils.isVideo(item.path) ? View.VISIBLE : View.GONE);
        // The old listener is cleared before setChecked. Otherwise a recycled row would fire its
        // previous item's listener and change that item's selection.
        holder.check.setOnCheckedChangeListener(null);
        holder.check.setVisibility(selectionMode ? View.VISIBLE : View.GONE);
        holder.check.setChecked(isSelected(item));
        // Updates selectedItems directly without notifying, since the check box already shows the
        // new state; the outside listener hears of every change.
        holder.check.setOnCheckedChangeListener((button, checked) -> {
            selectedItems.remove(item);
            if (checked) {
                selectedItems.add(item);
            }
            if (onItemCheckedChangeListener != null) {
                onItemCheckedChangeListener.onItemCheckedChanged(button, checked, item);
            }
        });
        holder.itemView.setOnClickListener(view -> {
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(view, item);
            }
        });
        // The long press is always consumed, so lifting the finger does not click the row too.
        holder.itemView.setOnLongClickListener(view -> {
            if (onItemLongClickListener != null) {
                onItemLongClickListener.onItemLongClick(view, item);
            }
            return true;
        });
        // The menu button is hidden when no menu listener is set at bind time.
        holder.menu.setVisibility(onItemMenuClickListener != null ? View.VISIBLE : View.GONE);
        holder.menu.setOnClickListener(view -> onItemMenuClickListener.showItemPopupMenu(view, item));
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public final ImageView thumb;
        public final ImageView play;
        public final TextView name;
        public final CheckBox check;
        public final ImageView menu;

        public ViewHolder(View view) {
            super(view);
            thumb = view.findViewById(R.id.iv_thumb);
            play = view.findViewById(R.id.iv_play);
            name = view.findViewById(R.id.tv_name);
            check = view.findViewById(R.id.cb_select);
            menu = view.findViewById(R.id.iv_menu);
        }
    }
}
