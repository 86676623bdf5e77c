/*
 * Serializes one child's daily routine for a Parcel: id, an optional centre id, the Child
 * parcelable, three Dates and the list of events. writeToParcel and CREATOR walk the fields in the
 * same order. Each event in the list goes through writeList, which stores a Parcelable element
 * together with its class name.
 */
package com.renlabex.common.android.model.entity;

import android.os.Parcel;

import java.util.Date;
import java.util.List;

final class AutoValue_DailyRoutine extends $AutoValue_DailyRoutine {
    AutoValue_DailyRoutine(
            String id,
            String centreId,
            Child child,
            Date date,
            Date createdAt,
            Date updatedAt,
            List<DailyRenvaVia> events) {
        super(
                id,
                centreId,
                child,
                date,
                createdAt,
                updatedAt,
                events);
    }

    @SuppressWarnings("WeakerAccess")
    public static final Creator<AutoValue_DailyRoutine> CREATOR = new Creator<AutoValue_DailyRoutine>() {
        @Override
        public AutoValue_DailyRoutine createFromParcel(Parcel in) {
            // Dates pass through readSerializable, and a Date written as null reads back as null.
            // The events list is read with DailyRoutine's class loader so its DailyRenvaVia
            // elements can be rebuilt. The list's element type is not checked at runtime.
            return new AutoValue_DailyRoutine(
                    in.readString(),
                    in.readInt() == 0 ? in.readString() : null,
                    (Child) in.readParcelable(DailyRoutine.class.getClassLoader()),
                    (Date) in.readSerializable(),
                    (Date) in.readSerializable(),
                    (Date) in.readSerializable(),
                    in.readArrayList(DailyRoutine.class.getClassLoader()));
        }

        @Override
        public AutoValue_DailyRoutine[] newArray(int size) {
            return new AutoValue_DailyRoutine[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id());
        // centreId is the only marker-guarded field. A null centreId writes a single 1, and the
        // reader skips straight to the Child.
        if (centreId() == null) {
            dest.writeInt(1);
        } else {
            dest.writeInt(0);
            dest.writeString(centreId());
        }
        // child is written with its class name so readParcelable can locate Child's CREATOR. A
        // null child reads back as null.
        dest.writeParcelable(child(), flags);
        dest.writeSerializable(date());
        dest.writeSerializable(createdAt());
        dest.writeSerializable(updatedAt());
        // writeList also records the list length. An empty events list reads back as an empty
        // list, and a null one reads back as null.
        dest.writeList(events());
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
