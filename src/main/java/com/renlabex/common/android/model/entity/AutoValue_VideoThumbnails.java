/*
 * Carries four nullable thumbnail URLs through a Parcel in the fixed order defaultUrl, high,
 * medium, standard. Each is written as a presence flag, followed by the string when a value
 * exists, and CREATOR reads them back in the same order.
 */
package com.renlabex.common.android.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

final class AutoValue_VideoThumbnails extends $AutoValue_VideoThumbnails {

    public static final Parcelable.Creator<AutoValue_VideoThumbnails> CREATOR = new Parcelable.Creator<AutoValue_VideoThumbnails>() {
        @Override public AutoValue_VideoThumbnails createFromParcel(Parcel in) {
            return new AutoValue_VideoThumbnails(
                    in.readInt() == 0 ? in.readString() : null, 
                    in.readInt() == 0 ? in.readString() : null, 
                    in.readInt() == 0 ? in.readString() : null, 
                    in.readInt() == 0 ? in.readString() : null
            );
        }

        @Override public AutoValue_VideoThumbnails[] newArray(int size) {
            return new AutoValue_VideoThumbnails[size];
        }
    };

    AutoValue_VideoThumbnails(
            String defaultUrl,
            String high,
            String medium,
            String standard) {
        super(
                defaultUrl,
                high,
                medium,
                standard
        );
    }

    @Override public void writeToParcel(Parcel out, int flags) {
        // This order must match CREATOR; since all four are strings, swapping two writes would
        // swap the values without any error.
        if ((defaultUrl() == null)) {
            out.writeInt(1);
        } else {
            out.writeInt(0);
            out.writeString(defaultUrl());
        }
        if ((high() == null)) {
            out.writeInt(1);
        } else {
            out.writeInt(0);
            out.writeString(high());
        }
        if ((medium() == null)) {
            out.writeInt(1);
        } else {
            out.writeInt(0);
            out.writeString(medium());
        }
        if ((standard() == null)) {
            out.writeInt(1);
        } else {
            out.writeInt(0);
            out.writeString(standard());
        }
    }

    @Override public int describeContents() {
        return 0;
    }
}
