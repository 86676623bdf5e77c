/*
 * Parcels a guardian invitation: centre id and centre name, each behind a presence int, then the
 * list of children.
 */
package com.renlabex.common.android.model.entity;

import android.os.Parcel;

import java.util.List;

final class AutoValue_GuardianInvitation extends $AutoValue_GuardianInvitation {
    AutoValue_GuardianInvitation(String centreId, String centreName, List<Child> children) {
        super(centreId, centreName, children);
    }

    @SuppressWarnings("WeakerAccess")
    public static final Creator<AutoValue_GuardianInvitation> CREATOR = new Creator<AutoValue_GuardianInvitation>() {
        @Override
        public AutoValue_GuardianInvitation createFromParcel(Parcel in) {
            // Arguments are read left to right: a marker and centreId, a marker and centreName,
            // then the children list through GuardianInvitation's class loader.
            return new AutoValue_GuardianInvitation(in.readInt() == 0 ? in.readString() : null, 
                    in.readInt() == 0 ? in.readString() : null, in.readArrayList(
                            GuardianInvitation.class.getClassLoader()));
        }

        @Override
        public AutoValue_GuardianInvitation[] newArray(int size) {
            return new AutoValue_GuardianInvitation[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Example: a centreId of "c1" with a null centreName writes 0, "c1", 1 and then the list.
        // The reader sees the 1 and passes null for the name without consuming a string.
        if (centreId() == null) {
            dest.writeInt(1);
        } else {
            dest.writeInt(0);
            dest.writeString(centreId());
        }
        if (centreName() == null) {
            dest.writeInt(1);
        } else {
            dest.writeInt(0);
            dest.writeString(centreName());
        }
        dest.writeList(children());
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
