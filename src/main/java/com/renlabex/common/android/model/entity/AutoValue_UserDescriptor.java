/*
 * Carries a descriptor holding only a user id through a Parcel: writeToParcel writes the single
 * string and CREATOR reads it back into a new instance.
 */
package com.renlabex.common.android.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

final class AutoValue_UserDescriptor extends $AutoValue_UserDescriptor {

    public static final Parcelable.Creator<AutoValue_UserDescriptor> CREATOR = new Parcelable.Creator<AutoValue_UserDescriptor>() {
        @Override public AutoValue_UserDescriptor createFromParcel(Parcel in) {
            return new AutoValue_UserDescriptor(
                    in.readString()
            );
        }

        @Override public AutoValue_UserDescriptor[] newArray(int size) {
            return new AutoValue_UserDescriptor[size];
        }
    };

    AutoValue_UserDescriptor(
            String id) {
        super(
                id
        );
    }

    /**
     * No presence flag precedes the id, matching the single readString in CREATOR; any new field
     * needs a write appended here and a matching read appended there.
     */
    @Override public void writeToParcel(Parcel out, int flags) {
        out.writeString(id());
    }

    @Override public int describeContents() {
        return 0;
    }
}
