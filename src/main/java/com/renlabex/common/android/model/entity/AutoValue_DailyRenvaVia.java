/*
 * Moves one daily routine event through a Parcel. writeToParcel emits fields in constructor order
 * and CREATOR reads them back with the same sequence of calls, so the two must change together.
 * Strings use writeString or a marker-guarded string, the medium goes through writeParcelable, and
 * the three timestamps are Java-serialized Dates.
 */
package com.renlabex.common.android.model.entity;

import android.os.Parcel;

import java.util.Date;

/**
 * Parcelable form of DailyRenvaVia. id and dailyRoutineId are plain strings, while title,
 * description and detailColour each carry a presence marker. detailMedium and the three Dates
 * follow.
 */
final class AutoValue_DailyRenvaVia extends $AutoValue_DailyRenvaVia {
    AutoValue_DailyRenvaVia(
            String id,
            String dailyRoutineId,
            String title,
            String description,
            String detailColour,
            Media detailMedium,
            Date occurredAt,
            Date createdAt,
            Date updatedAt) {
        super(
                id,
                dailyRoutineId,
                title,
                description,
                detailColour,
                detailMedium,
                occurredAt,
                createdAt,
                updatedAt);
    }

    @SuppressWarnings("WeakerAccess")
    public static final Creator<AutoValue_DailyRenvaVia> CREATOR = new Creator<AutoValue_DailyRenvaVia>() {
        @Override
        public AutoValue_DailyRenvaVia createFromParcel(Parcel in) {
            // Arguments are evaluated left to right to match the write order. That order is two
            // bare strings, three marker-guarded strings, the Media, then occurredAt, createdAt
            // and updatedAt.
            return new AutoValue_DailyRenvaVia(
                    in.readString(),
                    in.readString(),
                    in.readInt() == 0 ? in.readString() : null,
                    in.readInt() == 0 ? in.readString() : null,
                    in.readInt() == 0 ? in.readString() : null,
                    (Media) in.readParcelable(DailyRenvaVia.class.getClassLoader()),
                    (Date) in.readSerializable(),
                    (Date) in.readSerializable(),
                    (Date) in.readSerializable());
        }

        @Override
        public AutoValue_DailyRenvaVia[] newArray(int size) {
            return new AutoValue_DailyRenvaVia[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id());
        dest.writeString(dailyRoutineId());
        // Example: a title of "Nap" with no description writes 0, "Nap", then a lone 1. The reader
        // consumes exactly those three slots before it moves to detailColour.
        if (title() == null) {
            dest.writeInt(1);
        } else {
            dest.writeInt(0);
            dest.writeString(title());
        }
        if (description() == null) {
            dest.writeInt(1);
        } else {
            dest.writeInt(0);
            dest.writeString(description());
        }
        if (detailColour() == null) {
            dest.writeInt(1);
        } else {
            dest.writeInt(0);
            dest.writeString(detailColour());
        }
        // detailMedium is read with DailyRenvaVia's class loader, which must be able to see
        // Media.
        dest.writeParcelable(detailMedium(), flags);
        // The reader casts each of these three values to Date without knowing which field it is,
        // so swapping their order here would silently swap the timestamps. A null Date is written
        // and read back as null.
        dest.writeSerializable(occurredAt());
        dest.writeSerializable(createdAt());
        dest.writeSerializable(updatedAt());
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
