/*
 * Round-trips the manage permission flags through a Parcel, with writeToParcel and CREATOR
 * agreeing on a fixed sequence of ints.
 */
package com.renlabex.common.android.model.entity;

import android.os.Parcel;

/**
 * Parcelable form of ChildRenlabexManagePermissions. Two nullable Booleans, available then
 * passthroughAvailable, each use the presence-int plus value-int layout.
 */
final class AutoValue_ChildRenlabexManagePermissions extends $AutoValue_ChildRenlabexManagePermissions {
    AutoValue_ChildRenlabexManagePermissions(
            Boolean available,
            Boolean passthroughAvailable) {
        super(available, passthroughAvailable);
    }

    @SuppressWarnings("WeakerAccess")
    public static final Creator<AutoValue_ChildRenlabexManagePermissions> CREATOR = new Creator<AutoValue_ChildRenlabexManagePermissions>() {
        @Override
        public AutoValue_ChildRenlabexManagePermissions createFromParcel(Parcel in) {
            // Java evaluates constructor arguments left to right, so the first pair of reads fills
            // available and the second fills passthroughAvailable. Because a value int is read
            // only after a 0 marker, a null available moves the next marker forward by one slot.
            return new AutoValue_ChildRenlabexManagePermissions(
                    in.readInt() == 0 ? Boolean.valueOf(in.readInt() == 1) : null,
                    in.readInt() == 0 ? Boolean.valueOf(in.readInt() == 1) : null);
        }

        @Override
        public AutoValue_ChildRenlabexManagePermissions[] newArray(int size) {
            return new AutoValue_ChildRenlabexManagePermissions[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Example: available null and passthroughAvailable false write 1, 0, 0, which is three
        // ints. Both true write 0, 1, 0, 1.
        if (available() == null) {
            dest.writeInt(1);
        } else {
            dest.writeInt(0);
            dest.writeInt(available() ? 1 : 0);
        }
        if (passthroughAvailable() == null) {
            dest.writeInt(1);
        } else {
            dest.writeInt(0);
            dest.writeInt(passthroughAvailable() ? 1 : 0);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
