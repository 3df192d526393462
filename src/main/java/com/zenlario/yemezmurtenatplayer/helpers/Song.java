/*
 * Carries the seven media-store fields of one song, fixed in the constructor, and flattens them to
 * and from a Parcel so the service can return a Song through the binder.
 */
package com.zenlario.yemezmurtenatplayer.helpers;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One song of the media store. It crosses the binder whole: writeToParcel and CREATOR write and
 * read the fields in one order.
 */
public class Song implements Parcelable {
    public final long id;
    public final String title;
    public final String albumName;
    public final String artistName;
    public final long albumId;
    public final String path;
    /** Length in milliseconds. */
    public final long duration;

    public Song(long id, String title, String albumName, String artistName, long albumId, String path, long duration) {
        this.id = id;
        this.title = title;
        this.albumName = albumName;
        this.artistName = artistName;
        this.albumId = albumId;
        this.path = path;
        this.duration = duration;
    }

    /**
     * Rebuilds a Song from the Parcel that writeToParcel filled.
     */
    public static final Parcelable.Creator<Song> CREATOR = new Parcelable.Creator<Song>() {
        public Song createFromParcel(Parcel in) {
            // Java evaluates the arguments left to right, so the reads follow the constructor's
            // parameter order, which is the order writeToParcel writes them. A new field must be
            // added to both.
            return new Song(in.readLong(), in.readString(), in.readString(), in.readString(), in.readLong(), in.readString(), in.readLong());
        }

        public Song[] newArray(int size) {
            return new Song[size];
        }
    };

    public int describeContents() {
        // 0 because no field holds a file descriptor.
        return 0;
    }

    public void writeToParcel(Parcel out, int flags) {
        out.writeLong(id);
        out.writeString(title);
        out.writeString(albumName);
        out.writeString(artistName);
        out.writeLong(albumId);
        out.writeString(path);
        out.writeLong(duration);
    }
}
