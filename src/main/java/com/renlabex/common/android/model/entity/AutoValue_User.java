/*
 * Carries a user record across Android process and component boundaries by flattening it into a
 * Parcel and rebuilding it. writeToParcel and CREATOR form a matched pair: every field is written
 * and read in one fixed order. Nullable strings, the Serializable fields and the Boolean each
 * travel behind an int presence flag. Nested Parcelable objects and lists go through Parcel's own
 * Parcelable and list methods. All field storage and accessors live in the superclass; this class
 * adds only the parcel format.
 */
package com.renlabex.common.android.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.renlabex.common.android.model.IntercomHmacs;

import java.util.Date;
import java.util.List;

final class AutoValue_User extends $AutoValue_User {

    /**
     * Rebuilds a user by reading fields in exactly the order writeToParcel writes them. Any field
     * added, removed or reordered on one side must be mirrored on the other, or every later read
     * lands on the wrong bytes.
     */
    public static final Parcelable.Creator<AutoValue_User> CREATOR = new Parcelable.Creator<AutoValue_User>() {
        @Override public AutoValue_User createFromParcel(Parcel in) {
            return new AutoValue_User(
                    in.readString(), 
                    in.readInt() == 0 ? in.readString() : null, 
                    in.readInt() == 0 ? in.readString() : null, 
                    (Media) in.readParcelable(User.class.getClassLoader()), 
                    in.readInt() == 0 ? in.readString() : null, 
                    in.readInt() == 0 ? in.readString() : null, 
                    in.readInt() == 0 ? in.readString() : null, 
                    in.readInt() == 0 ? in.readString() : null, 
                    in.readInt() == 0 ? in.readString() : null, 
                    in.readArrayList(User.class.getClassLoader()), 
                    in.readArrayList(User.class.getClassLoader()), 
                    in.readArrayList(User.class.getClassLoader()), 
                    (UserPermissions) in.readParcelable(User.class.getClassLoader()), 
                    (UserPurchases) in.readParcelable(User.class.getClassLoader()), 
                    in.readArrayList(User.class.getClassLoader()), 
                    in.readInt() == 0 ? (IntercomHmacs) in.readSerializable() : null, 
                    in.readInt() == 0 ? (Date) in.readSerializable() : null, 
                    in.readInt() == 0 ? (in.readInt() == 1 ? true : false) : null
            );
        }

        @Override public AutoValue_User[] newArray(int size) {
            return new AutoValue_User[size];
        }
    };

    AutoValue_User(
            String id,
            String renlabexId,
            String imageUrl,
            Media profileMedium,
            String email,
            String firstName,
            String lastName,
            String displayName,
            String accountState,
            List<Child> children,
            List<User> family,
            List<Invitation> pendingInvitations,
            UserPermissions permissions,
            UserPurchases purchases,
            List<UserAnnouncement> announcements,
            IntercomHmacs intercom,
            Date updatedAt,
            Boolean mutuallyExclusiveRecipient) {
        super(
                id,
                renlabexId,
                imageUrl,
                profileMedium,
                email,
                firstName,
                lastName,
                displayName,
                accountState,
                children,
                family,
                pendingInvitations,
                permissions,
                purchases,
                announcements,
                intercom,
                updatedAt,
                mutuallyExclusiveRecipient
        );
    }

    @Override public void writeToParcel(Parcel out, int flags) {
        // The id is written without a presence flag, matching the bare readString that starts
        // CREATOR.
        out.writeString(id());
        // Null is encoded as flag 1 alone; a value is encoded as flag 0 followed by the string,
        // which is what the reader's "== 0" test expects.
        if ((renlabexId() == null)) {
            out.writeInt(1);
        } else {
            out.writeInt(0);
            out.writeString(renlabexId());
        }
        if ((imageUrl() == null)) {
            out.writeInt(1);
        } else {
            out.writeInt(0);
            out.writeString(imageUrl());
        }
        out.writeParcelable(profileMedium(), flags);
        if ((email() == null)) {
            out.writeInt(1);
        } else {
            out.writeInt(0);
            out.writeString(email());
        }
        if ((firstName() == null)) {
            out.writeInt(1);
        } else {
            out.writeInt(0);
            out.writeString(firstName());
        }
        if ((lastName() == null)) {
            out.writeInt(1);
        } else {
            out.writeInt(0);
            out.writeString(lastName());
        }
        if ((displayName() == null)) {
            out.writeInt(1);
        } else {
            out.writeInt(0);
            out.writeString(displayName());
        }
        if ((accountState() == null)) {
            out.writeInt(1);
        } else {
            out.writeInt(0);
            out.writeString(accountState());
        }
        // Lists use writeList so each element is written with its own type tag; the reader
        // restores them with readArrayList.
        out.writeList(children());
        out.writeList(family());
        out.writeList(pendingInvitations());
        out.writeParcelable(permissions(), flags);
        out.writeParcelable(purchases(), flags);
        out.writeList(announcements());
        // intercom and updatedAt go through Java serialization behind the same presence flag.
        if ((intercom() == null)) {
            out.writeInt(1);
        } else {
            out.writeInt(0);
            out.writeSerializable(intercom());
        }
        if ((updatedAt() == null)) {
            out.writeInt(1);
        } else {
            out.writeInt(0);
            out.writeSerializable(updatedAt());
        }
        // Example: false is written as 0 then 0, true as 0 then 1, null as just 1.
        if ((mutuallyExclusiveRecipient() == null)) {
            out.writeInt(1);
        } else {
            out.writeInt(0);
            out.writeInt((mutuallyExclusiveRecipient() ? 1 : 0));
        }
    }

    /**
     * Zero means the flattened form holds no file descriptors or other special objects.
     */
    @Override public int describeContents() {
        return 0;
    }
}
