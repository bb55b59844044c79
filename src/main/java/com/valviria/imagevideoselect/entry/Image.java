/*
 * Holds a picked picture or video as an immutable value that can cross component boundaries as a
 * Parcelable. The Parcel constructor reads path, duration and thumbnail in the same order
 * writeToParcel writes them. CREATOR exposes that constructor and array creation to the framework.
 */
package com.valviria.imagevideoselect.entry;

import android.os.Parcel;
import android.os.Parcelable;

/** A picked picture or video: its file, duration in ms (> 0 for a video) and an encoded thumbnail (may be null). */
public class Image implements Parcelable {
    private final String path;
    private final long duration;
    private final byte[] thumbnail;

    public Image(String path, long duration, byte[] thumbnail) {
        this.path = path;
        this.duration = duration;
        this.thumbnail = thumbnail;
    }

    /**
     * The read order must match writeToParcel exactly, or the fields would be read as the wrong
     * values. A null thumbnail written with writeByteArray comes back as null from
     * createByteArray.
     */
    protected Image(Parcel in) {
        path = in.readString();
        duration = in.readLong();
        thumbnail = in.createByteArray();
    }

    public String getPath() {
        return path;
    }

    public long getDuration() {
        return duration;
    }

    public byte[] getThumbnail() {
        return thumbnail;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(path);
        dest.writeLong(duration);
        dest.writeByteArray(thumbnail);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Image> CREATOR = new Creator<Image>() {
        @Override
        public Image createFromParcel(Parcel in) {
            return new Image(in);
        }

        @Override
        public Image[] newArray(int size) {
            return new Image[size];
        }
    };
}
