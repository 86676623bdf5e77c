/*
 * Lets NotificationsResponse be passed as a Parcelable. It writes the notifications list through
 * Parcel's generic list support, then the optional nextPageToken behind an int marker (0 then the
 * string, or 1 alone for null). The CREATOR reads both back in the same order.
 */
package com.renlabex.common.android.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

final class AutoValue_NotificationsResponse extends $AutoValue_NotificationsResponse {

    public static final Parcelable.Creator<AutoValue_NotificationsResponse> CREATOR = new Parcelable.Creator<AutoValue_NotificationsResponse>() {
        @Override public AutoValue_NotificationsResponse createFromParcel(Parcel in) {
            // The list is read first, then the marker. The token string is read only when the
            // marker is 0, so a last page with no token comes back as null.
            return new AutoValue_NotificationsResponse(
                    in.readArrayList(NotificationsResponse.class.getClassLoader()),
                    in.readInt() == 0 ? in.readString() : null
            );
        }

        @Override public AutoValue_NotificationsResponse[] newArray(int size) {
            return new AutoValue_NotificationsResponse[size];
        }
    };

    AutoValue_NotificationsResponse(List<Notification> notifications, String nextPageToken) {
        super(notifications, nextPageToken);
    }

    @Override public void writeToParcel(Parcel dest, int flags) {
        dest.writeList(notifications());
        // A null token writes only the int 1, which is how the reader tells that no string
        // follows.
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
