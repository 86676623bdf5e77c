/*
 * Parcels an invitation as an id string, an optional type behind a presence int, then the user,
 * guardian and family parts as nested Parcelables. CREATOR reads them back in the same order, each
 * with Invitation's class loader.
 */
package com.renlabex.common.android.model.entity;

import android.os.Parcel;

final class AutoValue_Invitation extends $AutoValue_Invitation {
    AutoValue_Invitation(String id, String type, User user, GuardianInvitation guardian, 
            FamilyInvitation family) {
        super(id, type, user, guardian, family);
    }

    @SuppressWarnings("WeakerAccess")
    public static final Creator<AutoValue_Invitation> CREATOR = new Creator<AutoValue_Invitation>() {
        @Override
        public AutoValue_Invitation createFromParcel(Parcel in) {
            // The type marker int is read before the three readParcelable calls. writeToParcel
            // must emit it in the same place, or the User read would start on the wrong slot.
            return new AutoValue_Invitation(in.readString(), in.readInt() == 0 ? in.readString() : 
                    null, (User) in.readParcelable(Invitation.class.getClassLoader()), 
                            (GuardianInvitation) in.readParcelable(Invitation.class.getClassLoader()
                                    ), (FamilyInvitation) in.readParcelable(Invitation.class
                                            .getClassLoader()));
        }

        @Override
        public AutoValue_Invitation[] newArray(int size) {
            return new AutoValue_Invitation[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id());
        if (type() == null) {
            dest.writeInt(1);
        } else {
            dest.writeInt(0);
            dest.writeString(type());
        }
        // Each nested object may be null: writeParcelable encodes that and readParcelable returns
        // null. So an invitation with only a guardian part or only a family part comes back with
        // the other one null.
        dest.writeParcelable(user(), flags);
        dest.writeParcelable(guardian(), flags);
        dest.writeParcelable(family(), flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
