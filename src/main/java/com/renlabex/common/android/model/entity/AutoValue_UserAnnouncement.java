/*
 * Carries a user announcement's id, type and takeover through a Parcel: writeToParcel writes them
 * in that order and CREATOR reads them back in the same order, with the takeover nested as its own
 * Parcelable.
 */
package com.renlabex.common.android.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

final class AutoValue_UserAnnouncement extends $AutoValue_UserAnnouncement {

    public static final Parcelable.Creator<AutoValue_UserAnnouncement> CREATOR = new Parcelable.Creator<AutoValue_UserAnnouncement>() {
        @Override public AutoValue_UserAnnouncement createFromParcel(Parcel in) {
            // No presence flags are used here, so the two strings are read directly and the
            // takeover is cast from readParcelable using UserAnnouncement's class loader.
            return new AutoValue_UserAnnouncement(
                    in.readString(), 
                    in.readString(), 
                    (TakeoverAnnouncement) in.readParcelable(UserAnnouncement.class.getClassLoader())
            );
        }

        @Override public AutoValue_UserAnnouncement[] newArray(int size) {
            return new AutoValue_UserAnnouncement[size];
        }
    };

    AutoValue_UserAnnouncement(
            String id,
            String type,
            TakeoverAnnouncement takeover) {
        super(
                id,
                type,
                takeover
        );
    }

    @Override public void writeToParcel(Parcel out, int flags) {
        out.writeString(id());
        out.writeString(type());
        out.writeParcelable(takeover(), flags);
    }

    @Override public int describeContents() {
        return 0;
    }
}
