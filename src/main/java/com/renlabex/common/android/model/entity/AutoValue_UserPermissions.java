/*
 * Carries two nullable Boolean permissions, resend then delete, through a Parcel. Each is written
 * as a presence flag followed by 1 or 0 when a value exists, and CREATOR reverses this in the same
 * order.
 */
package com.renlabex.common.android.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

final class AutoValue_UserPermissions extends $AutoValue_UserPermissions {

    public static final Parcelable.Creator<AutoValue_UserPermissions> CREATOR = new Parcelable.Creator<AutoValue_UserPermissions>() {
        @Override public AutoValue_UserPermissions createFromParcel(Parcel in) {
            return new AutoValue_UserPermissions(
                    in.readInt() == 0 ? (in.readInt() == 1 ? true : false) : null, 
                    in.readInt() == 0 ? (in.readInt() == 1 ? true : false) : null
            );
        }

        @Override public AutoValue_UserPermissions[] newArray(int size) {
            return new AutoValue_UserPermissions[size];
        }
    };

    AutoValue_UserPermissions(
            Boolean resend,
            Boolean delete) {
        super(
                resend,
                delete
        );
    }

    @Override public void writeToParcel(Parcel out, int flags) {
        if ((resend() == null)) {
            out.writeInt(1);
        } else {
            out.writeInt(0);
            out.writeInt((resend() ? 1 : 0));
        }
        if ((delete() == null)) {
            out.writeInt(1);
        } else {
            out.writeInt(0);
            out.writeInt((delete() ? 1 : 0));
        }
    }

    @Override public int describeContents() {
        return 0;
    }
}
