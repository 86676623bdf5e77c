/*
 * Carries a community post notification across a Parcel. Four strings are written directly, then
 * commentId follows behind a presence marker, and CREATOR reads the same five slots in order.
 */
package com.renlabex.common.android.model.entity;

import android.os.Parcel;

final class AutoValue_CommunityPostNotification extends $AutoValue_CommunityPostNotification {
    AutoValue_CommunityPostNotification(String action, String postId, String channelId, 
            String itemId, String commentId) {
        super(action, postId, channelId, itemId, commentId);
    }

    @SuppressWarnings("WeakerAccess")
    public static final Creator<AutoValue_CommunityPostNotification> CREATOR = new Creator<AutoValue_CommunityPostNotification>() {
        @Override
        public AutoValue_CommunityPostNotification createFromParcel(Parcel in) {
            // The final ternary reads commentId only when the marker int is 0. A notification
            // without a comment therefore ends with the single int 1 and no string.
            return new AutoValue_CommunityPostNotification(in.readString(), in.readString(), 
                    in.readString(), in.readString(), in.readInt() == 0 ? in.readString() : null);
        }

        @Override
        public AutoValue_CommunityPostNotification[] newArray(int size) {
            return new AutoValue_CommunityPostNotification[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(action());
        dest.writeString(postId());
        dest.writeString(channelId());
        dest.writeString(itemId());
        // commentId is the only field here guarded by a marker; the other four rely on
        // writeString's own null handling.
        if (commentId() == null) {
            dest.writeInt(1);
        } else {
            dest.writeInt(0);
            dest.writeString(commentId());
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
