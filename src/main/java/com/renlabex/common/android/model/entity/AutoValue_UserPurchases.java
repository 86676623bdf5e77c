/*
 * Carries a purchases record holding one list of artwork strings through a Parcel, written with
 * writeList and read back with readArrayList.
 */
package com.renlabex.common.android.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

final class AutoValue_UserPurchases extends $AutoValue_UserPurchases {

    public static final Parcelable.Creator<AutoValue_UserPurchases> CREATOR = new Parcelable.Creator<AutoValue_UserPurchases>() {
        @Override public AutoValue_UserPurchases createFromParcel(Parcel in) {
            return new AutoValue_UserPurchases(
                    in.readArrayList(UserPurchases.class.getClassLoader())
            );
        }

        @Override public AutoValue_UserPurchases[] newArray(int size) {
            return new AutoValue_UserPurchases[size];
        }
    };

    AutoValue_UserPurchases(
            List<String> artwork) {
        super(
                artwork
        );
    }

    @Override public void writeToParcel(Parcel out, int flags) {
        out.writeList(artwork());
    }

    @Override public int describeContents() {
        return 0;
    }
}
