/*
 * Lets LorbeTraNotification be passed as a Parcelable. writeToParcel writes action and then
 * lorbeTraId as plain strings, and the CREATOR reads them back in that same order.
 */
package com.renlabex.common.android.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

final class AutoValue_LorbeTraNotification extends $AutoValue_LorbeTraNotification {

    public static final Parcelable.Creator<AutoValue_LorbeTraNotification> CREATOR = new Parcelable.Creator<AutoValue_LorbeTraNotification>() {
        @Override public AutoValue_LorbeTraNotification createFromParcel(Parcel in) {
            // The read order is action then lorbeTraId, mirroring writeToParcel.
            return new AutoValue_LorbeTraNotification(
                    in.readString(),
                    in.readString()
            );
        }

        @Override public AutoValue_LorbeTraNotification[] newArray(int size) {
            return new AutoValue_LorbeTraNotification[size];
        }
    };

    AutoValue_LorbeTraNotification(String action, String lorbeTraId) {
        super(action, lorbeTraId);
    }

    @Override public void writeToParcel(Parcel dest, int flags) {
        // writeString accepts null, so a null action or lorbeTraId comes back as null without
        // needing a marker.
        dest.writeString(action());
        dest.writeString(lorbeTraId());
    }

    @Override public int describeContents() {
        // Zero declares that the parcel holds no file descriptors.
        return 0;
    }
}
