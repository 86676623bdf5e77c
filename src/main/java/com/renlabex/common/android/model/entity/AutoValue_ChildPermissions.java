/*
 * Bundles the daily-routine, planning-cycle and manage permission objects into one Parcel. Each is
 * handed to its own writeToParcel and CREATOR through writeParcelable and readParcelable.
 */
package com.renlabex.common.android.model.entity;

import android.os.Parcel;

/**
 * Parcelable form of ChildPermissions with three nested permission objects. They are written and
 * read in the order dailyRoutines, planningCycles, renlabexManage, so reordering either side
 * misreads the parcel.
 */
final class AutoValue_ChildPermissions extends $AutoValue_ChildPermissions {
    AutoValue_ChildPermissions(
            ChildDailyRoutinesPermissions dailyRoutines,
            ChildPlanningCyclesPermissions planningCycles,
            ChildRenlabexManagePermissions renlabexManage) {
        super(dailyRoutines, planningCycles, renlabexManage);
    }

    @SuppressWarnings("WeakerAccess")
    public static final Creator<AutoValue_ChildPermissions> CREATOR = new Creator<AutoValue_ChildPermissions>() {
        @Override
        public AutoValue_ChildPermissions createFromParcel(Parcel in) {
            // Each nested object is resolved with ChildPermissions' class loader, which must be
            // able to reach all three permission types. readParcelable returns null where a null
            // was written, so a missing sub-permission comes back as null.
            return new AutoValue_ChildPermissions(
                    (ChildDailyRoutinesPermissions) in.readParcelable(
                            ChildPermissions.class.getClassLoader()),
                    (ChildPlanningCyclesPermissions) in.readParcelable(
                            ChildPermissions.class.getClassLoader()),
                    (ChildRenlabexManagePermissions) in.readParcelable(
                            ChildPermissions.class.getClassLoader()));
        }

        @Override
        public AutoValue_ChildPermissions[] newArray(int size) {
            return new AutoValue_ChildPermissions[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeParcelable records the nested object's class name before its fields, and
        // readParcelable uses that name to find the matching CREATOR. flags are passed through
        // unchanged to each nested object.
        dest.writeParcelable(dailyRoutines(), flags);
        dest.writeParcelable(planningCycles(), flags);
        dest.writeParcelable(renlabexManage(), flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
