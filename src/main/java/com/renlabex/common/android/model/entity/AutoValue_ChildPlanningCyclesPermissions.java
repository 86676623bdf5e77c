/*
 * Carries the planning-cycle permission's single nullable Boolean, available, across a Parcel. It
 * uses a marker int (1 for null, 0 for present) and then a 0/1 value int only when present.
 */
package com.renlabex.common.android.model.entity;

import android.os.Parcel;

final class AutoValue_ChildPlanningCyclesPermissions extends $AutoValue_ChildPlanningCyclesPermissions {
    AutoValue_ChildPlanningCyclesPermissions(
            Boolean available) {
        super(available);
    }

    @SuppressWarnings("WeakerAccess")
    public static final Creator<AutoValue_ChildPlanningCyclesPermissions> CREATOR = new Creator<AutoValue_ChildPlanningCyclesPermissions>() {
        @Override
        public AutoValue_ChildPlanningCyclesPermissions createFromParcel(Parcel in) {
            // The value int is read only after a 0 marker. Example: writing false emits 0, 0,
            // which reads back as Boolean.FALSE, while a lone 1 gives null.
            return new AutoValue_ChildPlanningCyclesPermissions(
                    in.readInt() == 0 ? Boolean.valueOf(in.readInt() == 1) : null);
        }

        @Override
        public AutoValue_ChildPlanningCyclesPermissions[] newArray(int size) {
            return new AutoValue_ChildPlanningCyclesPermissions[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // null must be tested before unboxing, because available() ? 1 : 0 would throw on a null
        // Boolean.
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
