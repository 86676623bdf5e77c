/*
 * Parcels one nullable Boolean, available, as a presence int (1 for null, 0 for set), followed by
 * a 0/1 value int only when it is set. CREATOR reads the same layout back.
 */
package com.renlabex.common.android.model.entity;

import android.os.Parcel;

final class AutoValue_ChildDailyRoutinesPermissions extends $AutoValue_ChildDailyRoutinesPermissions {
    AutoValue_ChildDailyRoutinesPermissions(
            Boolean available) {
        super(available);
    }

    @SuppressWarnings("WeakerAccess")
    public static final Creator<AutoValue_ChildDailyRoutinesPermissions> CREATOR = new Creator<AutoValue_ChildDailyRoutinesPermissions>() {
        @Override
        public AutoValue_ChildDailyRoutinesPermissions createFromParcel(Parcel in) {
            // The inner readInt runs only when the first int is 0. So true travels as the ints 0,
            // 1, false as 0, 0, and null as a lone 1.
            return new AutoValue_ChildDailyRoutinesPermissions(
                    in.readInt() == 0 ? Boolean.valueOf(in.readInt() == 1) : null);
        }

        @Override
        public AutoValue_ChildDailyRoutinesPermissions[] newArray(int size) {
            return new AutoValue_ChildDailyRoutinesPermissions[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (available() == null) {
            dest.writeInt(1);
        } else {
            dest.writeInt(0);
            dest.writeInt(available() ? 1 : 0);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
