/*
 * Parcels a response that wraps one LatestActivity by handing the writing and reading to that
 * object's own Parcelable support.
 */
package com.renlabex.common.android.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

final class AutoValue_LatestActivityResponse extends $AutoValue_LatestActivityResponse {

  public static final Parcelable.Creator<AutoValue_LatestActivityResponse> CREATOR
      = new Parcelable.Creator<AutoValue_LatestActivityResponse>() {
    @Override
    public AutoValue_LatestActivityResponse createFromParcel(Parcel in) {
      // The nested class is resolved with the LatestActivityResponse class loader. If a null
      // latestActivity was written, readParcelable returns null here.
      return new AutoValue_LatestActivityResponse(
          (LatestActivity) in.readParcelable(LatestActivityResponse.class.getClassLoader())
          );
    }

    @Override
    public AutoValue_LatestActivityResponse[] newArray(int size) {
      return new AutoValue_LatestActivityResponse[size];
    }
  };

  AutoValue_LatestActivityResponse(
      LatestActivity latestActivity) {
    super(latestActivity);
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // The incoming flags are passed on, so the nested object is written under the same context.
    dest.writeParcelable(latestActivity(), flags);
  }

  @Override
  public int describeContents() {
    return 0;
  }

}
