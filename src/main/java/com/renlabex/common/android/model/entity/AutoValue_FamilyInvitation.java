/*
 * Parcels a family invitation whose only field is its list of Child entries. The list is written
 * with writeList and read back with readArrayList.
 */
package com.renlabex.common.android.model.entity;

import android.os.Parcel;

import java.util.List;

final class AutoValue_FamilyInvitation extends $AutoValue_FamilyInvitation {
    AutoValue_FamilyInvitation(List<Child> children) {
        super(children);
    }

    @SuppressWarnings("WeakerAccess")
    public static final Creator<AutoValue_FamilyInvitation> CREATOR = new Creator<AutoValue_FamilyInvitation>() {
        @Override
        public AutoValue_FamilyInvitation createFromParcel(Parcel in) {
            // Elements are rebuilt with FamilyInvitation's class loader, which must be able to
            // reach Child. A null children list comes back as null and an empty one as empty.
            return new AutoValue_FamilyInvitation(
                    in.readArrayList(FamilyInvitation.class.getClassLoader()));
        }

        @Override
        public AutoValue_FamilyInvitation[] newArray(int size) {
            return new AutoValue_FamilyInvitation[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeList(children());
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
