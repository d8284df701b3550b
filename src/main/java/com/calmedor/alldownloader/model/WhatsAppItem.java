/*
 * Parcelable record of one media file on the device, identified by its path. Equality and hashing
 * use only the path, so lists and sets treat two items with the same path as one file, whatever
 * their id or size.
 */
package com.calmedor.alldownloader.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.provider.MediaStore;

import java.io.File;

/**
 * A media file on the device. id is its MediaStore row, or -1 when it has none.
 */
public class WhatsAppItem implements Parcelable {
    public int id;
    public String path;
    public int width;
    public int height;

    public WhatsAppItem(int id, String path, int width, int height) {
        this.id = id;
        this.path = path;
        this.width = width;
        this.height = height;
    }

    protected WhatsAppItem(Parcel in) {
        // Delegates to the main constructor, whose argument order matches writeToParcel: id, path,
        // width, height.
        this(in.readInt(), in.readString(), in.readInt(), in.readInt());
    }

    public String getName() {
        return new File(path).getName();
    }

    /** Two items are the same file when their paths match. */
    @Override
    public boolean equals(Object other) {
        // Selection lists in the adapters rely on this, so an item rebuilt from a reload still
        // matches its earlier copy with the same path.
        return other instanceof WhatsAppItem && path.equals(((WhatsAppItem) other).path);
    }

    @Override
    public int hashCode() {
        return path.hashCode();
    }

    public String getContentUri() {
        // Builds an external-volume Files content uri from id, so the result points at a real row
        // only for items that came from MediaStore.
        return MediaStore.Files.getContentUri("external", id).toString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(path);
        dest.writeInt(width);
        dest.writeInt(height);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<WhatsAppItem> CREATOR = new Creator<WhatsAppItem>() {
        @Override
        public WhatsAppItem createFromParcel(Parcel in) {
            return new WhatsAppItem(in);
        }

        @Override
        public WhatsAppItem[] newArray(int size) {
            return new WhatsAppItem[size];
        }
    };
}
