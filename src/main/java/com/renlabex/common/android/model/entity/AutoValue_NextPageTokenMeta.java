/*
 * Lets NextPageTokenMeta be passed as a Parcelable. Its token may be null, so it is stored with an
 * int marker: 1 alone when the token is null, or 0 followed by the string when it is present.
 */
package com.renlabex.common.android.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

final class AutoValue_NextPageTokenMeta extends $AutoValue_NextPageTokenMeta {

    public static final Parcelable.Creator<AutoValue_NextPageTokenMeta> CREATOR = new Parcelable.Creator<AutoValue_NextPageTokenMeta>() {
        @Override public AutoValue_NextPageTokenMeta createFromParcel(Parcel in) {
            // The marker is read first, and a string is consumed only when the marker is 0.
            // Reading it any other way would misalign the parcel.
            return new AutoValue_NextPageTokenMeta(
                    in.readInt() == 0 ? in.readString() : null
            );
        }

        @Override public AutoValue_NextPageTokenMeta[] newArray(int size) {
            return new AutoValue_NextPageTokenMeta[size];
        }
    };

    AutoValue_NextPageTokenMeta(String nextPageToken) {
        super(nextPageToken);
    }

    @Override public void writeToParcel(Parcel dest, int flags) {
        // 1 means there is no token, and no string follows it.
        if (nextPageToken() == null) {
            dest.writeInt(1);
        } else {
            dest.writeInt(0);
            dest.writeString(nextPageToken());
        }
    }

    @Override public int describeContents() {
        return 0;
    }
}
