/*
 * Parcels a page of daily routines together with the token for the next page, list first and token
 * second.
 */
package com.renlabex.common.android.model.entity;

import android.os.Parcel;

import java.util.List;

final class AutoValue_DailyRoutinesResponse extends $AutoValue_DailyRoutinesResponse {
    AutoValue_DailyRoutinesResponse(
            List<DailyRoutine> dailyRoutines,
            String nextPageToken) {
        super(
                dailyRoutines,
                nextPageToken);
    }

    @SuppressWarnings("WeakerAccess")
    public static final Creator<AutoValue_DailyRoutinesResponse> CREATOR = new Creator<AutoValue_DailyRoutinesResponse>() {
        @Override
        public AutoValue_DailyRoutinesResponse createFromParcel(Parcel in) {
            // readArrayList rebuilds each DailyRoutine with DailyRoutinesResponse's class loader.
            // The token's marker int then decides whether a string follows.
            return new AutoValue_DailyRoutinesResponse(
                    in.readArrayList(DailyRoutinesResponse.class.getClassLoader()),
                    in.readInt() == 0 ? in.readString() : null);
        }

        @Override
        public AutoValue_DailyRoutinesResponse[] newArray(int size) {
            return new AutoValue_DailyRoutinesResponse[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeList(dailyRoutines());
        // A null nextPageToken writes only the int 1, so a response with no token reads back with
        // a null token and no extra string slot.
        if (nextPageToken() == null) {
            dest.writeInt(1);
        } else {
            dest.writeInt(0);
            dest.writeString(nextPageToken());
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
