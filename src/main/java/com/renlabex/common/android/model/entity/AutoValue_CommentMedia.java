/*
 * Parcels a comment attachment as a Uri, file name, long file size and MIME type, written and read
 * back in that order.
 */
package com.renlabex.common.android.model.entity;

import android.net.Uri;
import android.os.Parcel;

final class AutoValue_CommentMedia extends $AutoValue_CommentMedia {
    AutoValue_CommentMedia(Uri uri, String fileName, long fileSize, String mimeType) {
        super(uri, fileName, fileSize, mimeType);
    }

    @SuppressWarnings("WeakerAccess")
    public static final Creator<AutoValue_CommentMedia> CREATOR = new Creator<AutoValue_CommentMedia>() {
        @Override
        public AutoValue_CommentMedia createFromParcel(Parcel in) {
            // The Uri is restored with CommentMedia's class loader. The two strings need no
            // presence marker because readString returns null where writeString was given null.
            return new AutoValue_CommentMedia((Uri) in.readParcelable(
                    CommentMedia.class.getClassLoader()), in.readString(), in.readLong(), 
                            in.readString());
        }

        @Override
        public AutoValue_CommentMedia[] newArray(int size) {
            return new AutoValue_CommentMedia[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(uri(), flags);
        dest.writeString(fileName());
        // fileSize is a primitive sitting between the two strings, so the reader must take the
        // long in exactly this slot.
        dest.writeLong(fileSize());
        dest.writeString(mimeType());
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
