/*
 * Parcelable value for one photo or video found behind a post link, passed between screens in a
 * Parcel.
 */
package com.calmedor.alldownloader.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.webkit.URLUtil;

/**
 * A photo or video found behind a post link: its media url and the thumbnail shown in the pager.
 */
public class CommonItem implements Parcelable {
    public boolean isVideo;
    public String url;
    public String thumbnail;
    public String name;

    public CommonItem(boolean isVideo, String url, String thumbnail) {
        this.isVideo = isVideo;
        this.url = url;
        this.thumbnail = thumbnail;
        // The file name is guessed from the url alone, since no Content-Disposition header or MIME
        // type is passed.
        this.name = URLUtil.guessFileName(url, null, null);
    }

    /**
     * Fields are read in the same order writeToParcel writes them: flag byte, url, thumbnail,
     * name. Changing one side without the other scrambles every unparcelled item.
     */
    protected CommonItem(Parcel in) {
        isVideo = in.readByte() != 0;
        url = in.readString();
        thumbnail = in.readString();
        name = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (isVideo ? 1 : 0));
        dest.writeString(url);
        dest.writeString(thumbnail);
        dest.writeString(name);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<CommonItem> CREATOR = new Creator<CommonItem>() {
        @Override
        public CommonItem createFromParcel(Parcel in) {
            return new CommonItem(in);
        }

        @Override
        public CommonItem[] newArray(int size) {
            return new CommonItem[size];
        }
    };
}
