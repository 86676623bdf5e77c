/*
 * Parcels a conversation notification as action, postId, channelId and itemId strings, then an
 * optional commentId. writeToParcel and CREATOR must keep this order in step.
 */
package com.renlabex.common.android.model.entity;

import android.os.Parcel;

final class AutoValue_ConversationNotification extends $AutoValue_ConversationNotification {
    AutoValue_ConversationNotification(String action, String postId, String channelId, 
            String itemId, String commentId) {
        super(action, postId, channelId, itemId, commentId);
    }

    @SuppressWarnings("WeakerAccess")
    public static final Creator<AutoValue_ConversationNotification> CREATOR = new Creator<AutoValue_ConversationNotification>() {
        @Override
        public AutoValue_ConversationNotification createFromParcel(Parcel in) {
            // Left-to-right evaluation reads the four strings first, then the marker int. Only a 0
            // marker causes the fifth string to be consumed.
            return new AutoValue_ConversationNotification(in.readString(), in.readString(), 
                    in.readString(), in.readString(), in.readInt() == 0 ? in.readString() : null);
        }

        @Override
        public AutoValue_ConversationNotification[] newArray(int size) {
            return new AutoValue_ConversationNotification[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(action());
        dest.writeString(postId());
        dest.writeString(channelId());
        dest.writeString(itemId());
        // Example: a null commentId writes only 1 after itemId, and the reader maps that 1 to a
        // null commentId.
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
