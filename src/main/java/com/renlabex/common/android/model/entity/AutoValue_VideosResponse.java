/*
 * Carries a page of videos and an optional next-page token through a Parcel. The list is written
 * first with writeList, then the token behind a presence flag, and CREATOR reads them in the same
 * order.
 */
package com.renlabex.common.android.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

final class AutoValue_VideosResponse extends $AutoValue_VideosResponse {

    public static final Parcelable.Creator<AutoValue_VideosResponse> CREATOR = new Parcelable.Creator<AutoValue_VideosResponse>() {
        @Override public AutoValue_VideosResponse createFromParcel(Parcel in) {
            return new AutoValue_VideosResponse(
                    in.readArrayList(VideosResponse.class.getClassLoader()), 
                    in.readInt() == 0 ? in.readString() : null
            );
        }

        @Override public AutoValue_VideosResponse[] newArray(int size) {
            return new AutoValue_VideosResponse[size];
        }
    };

    AutoValue_VideosResponse(
            List<Video> videos,
            String nextPageToken) {
        super(
                videos,
                nextPageToken
        );
    }

    @Override public void writeToParcel(Parcel out, int flags) {
        out.writeList(videos());
        if ((nextPageToken() == null)) {
            out.writeInt(1);
        } else {
            out.writeInt(0);
            out.writeString(nextPageToken());
        }
    }

    @Override public int describeContents() {
        return 0;
    }
}
