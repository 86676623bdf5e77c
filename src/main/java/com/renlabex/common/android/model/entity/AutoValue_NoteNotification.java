/*
 * Lets NoteNotification be passed as a Parcelable. action and noteId are written as plain strings.
 * The optional commentId goes last, behind an int marker: 0 then the string, or 1 alone for null.
 */
package com.renlabex.common.android.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

final class AutoValue_NoteNotification extends $AutoValue_NoteNotification {

    public static final Parcelable.Creator<AutoValue_NoteNotification> CREATOR = new Parcelable.Creator<AutoValue_NoteNotification>() {
        @Override public AutoValue_NoteNotification createFromParcel(Parcel in) {
            // The read order is action, noteId, then the marker; a commentId string is read only
            // when the marker is 0.
            return new AutoValue_NoteNotification(
                    in.readString(),
                    in.readString(),
                    in.readInt() == 0 ? in.readString() : null
            );
        }

        @Override public AutoValue_NoteNotification[] newArray(int size) {
            return new AutoValue_NoteNotification[size];
        }
    };

    AutoValue_NoteNotification(String action, String noteId, String commentId) {
        super(action, noteId, commentId);
    }

    @Override public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(action());
        dest.writeString(noteId());
        // Only commentId has a presence marker. The two strings before it are written directly.
        if (commentId() == null) {
            dest.writeInt(1);
        } else {
            dest.writeInt(0);
            dest.writeString(commentId());
        }
    }

    @Override public int describeContents() {
        return 0;
    }
}
