/*
 * Parcels a list of Moment items followed by a NotificationDateMeta, both restored with
 * EducationActivityResponse's class loader.
 */
package com.renlabex.common.android.model.entity;

import android.os.Parcel;

import java.util.List;

final class AutoValue_EducationActivityResponse extends $AutoValue_EducationActivityResponse {
    AutoValue_EducationActivityResponse(List<Moment> activity, NotificationDateMeta meta) {
        super(activity, meta);
    }

    @SuppressWarnings("WeakerAccess")
    public static final Creator<AutoValue_EducationActivityResponse> CREATOR = new Creator<AutoValue_EducationActivityResponse>() {
        @Override
        public AutoValue_EducationActivityResponse createFromParcel(Parcel in) {
            // The list is read first and meta second, matching writeToParcel. meta goes through
            // readParcelable, so a null meta written by writeParcelable comes back as null.
            return new AutoValue_EducationActivityResponse(in.readArrayList(
                    EducationActivityResponse.class.getClassLoader()), (NotificationDateMeta) 
                            in.readParcelable(EducationActivityResponse.class.getClassLoader()));
        }

        @Override
        public AutoValue_EducationActivityResponse[] newArray(int size) {
            return new AutoValue_EducationActivityResponse[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // activity has no presence marker because writeList itself encodes a null list, and
        // readArrayList returns null for it.
        dest.writeList(activity());
        dest.writeParcelable(meta(), flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
