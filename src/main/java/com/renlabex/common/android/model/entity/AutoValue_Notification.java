/*
 * Lets Notification be passed as a Parcelable by writing its fourteen properties in a fixed order
 * and reading them back in that same order. title, message and viewedAt are each preceded by an
 * int marker (0 means a value follows, 1 means null). Dates use Java serialization. The media and
 * the six per-kind notification objects are written as nested Parcelables and read back with
 * Notification's class loader. Every change to the field list must be made in both the CREATOR and
 * writeToParcel, at the same position.
 */
package com.renlabex.common.android.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

final class AutoValue_Notification extends $AutoValue_Notification {

    public static final Parcelable.Creator<AutoValue_Notification> CREATOR = new Parcelable.Creator<AutoValue_Notification>() {
        @Override public AutoValue_Notification createFromParcel(Parcel in) {
            // Arguments are read in the exact sequence writeToParcel used; a single extra or
            // missing read shifts every later value.
            return new AutoValue_Notification(
                    in.readString(),
                    (Media) in.readParcelable(Notification.class.getClassLoader()),
                    in.readInt() == 0 ? in.readString() : null,
                    in.readInt() == 0 ? in.readString() : null,
                    (Date) in.readSerializable(),
                    (Date) in.readSerializable(),
                    in.readInt() == 0 ? (Date) in.readSerializable() : null,
                    in.readString(),
                    (StoryNotification) in.readParcelable(Notification.class.getClassLoader()),
                    (MomentNotification) in.readParcelable(Notification.class.getClassLoader()),
                    (CommunityPostNotification) in.readParcelable(Notification.class.getClassLoader()),
                    (ConversationNotification) in.readParcelable(Notification.class.getClassLoader()),
                    (LorbeTraNotification) in.readParcelable(Notification.class.getClassLoader()),
                    (NoteNotification) in.readParcelable(Notification.class.getClassLoader())
            );
        }

        @Override public AutoValue_Notification[] newArray(int size) {
            return new AutoValue_Notification[size];
        }
    };

    AutoValue_Notification(String id, Media profileMedium, String title, String message, Date createdAt, Date updatedAt, Date viewedAt, String type, StoryNotification story, MomentNotification moment, CommunityPostNotification communityPost, ConversationNotification conversation, LorbeTraNotification lorbeTra, NoteNotification note) {
        super(id, profileMedium, title, message, createdAt, updatedAt, viewedAt, type, story, moment, communityPost, conversation, lorbeTra, note);
    }

    @Override public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id());
        // writeParcelable records the concrete class along with the data, so readParcelable can
        // rebuild a Media or nested notification; a null value also round-trips.
        dest.writeParcelable(profileMedium(), flags);
        // Marker 0 then the string when title is present; marker 1 alone when it is null.
        if (title() == null) {
            dest.writeInt(1);
        } else {
            dest.writeInt(0);
            dest.writeString(title());
        }
        if (message() == null) {
            dest.writeInt(1);
        } else {
            dest.writeInt(0);
            dest.writeString(message());
        }
        // createdAt and updatedAt are written without a marker, unlike viewedAt just below.
        dest.writeSerializable(createdAt());
        dest.writeSerializable(updatedAt());
        // viewedAt may be null, so its serialized Date follows only a 0 marker.
        if (viewedAt() == null) {
            dest.writeInt(1);
        } else {
            dest.writeInt(0);
            dest.writeSerializable(viewedAt());
        }
        dest.writeString(type());
        // All six kind-specific objects are written, in the same order the CREATOR reads them,
        // whether or not each one is set.
        dest.writeParcelable(story(), flags);
        dest.writeParcelable(moment(), flags);
        dest.writeParcelable(communityPost(), flags);
        dest.writeParcelable(conversation(), flags);
        dest.writeParcelable(lorbeTra(), flags);
        dest.writeParcelable(note(), flags);
    }

    @Override public int describeContents() {
        return 0;
    }
}
