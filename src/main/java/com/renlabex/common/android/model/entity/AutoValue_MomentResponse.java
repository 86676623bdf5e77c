/*
 * Parcels a response that wraps one Moment by delegating to Moment's own parcel format.
 */
package com.renlabex.common.android.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

final class AutoValue_MomentResponse extends $AutoValue_MomentResponse {

  public static final Parcelable.Creator<AutoValue_MomentResponse> CREATOR
      = new Parcelable.Creator<AutoValue_MomentResponse>() {
    @Override
    public AutoValue_MomentResponse createFromParcel(Parcel in) {
      // The nested Moment class is resolved with the MomentResponse class loader. A null moment
      // that was written comes back as null.
      return new AutoValue_MomentResponse(
          (Moment) in.readParcelable(MomentResponse.class.getClassLoader())
          );
    }

    @Override
    public AutoValue_MomentResponse[] newArray(int size) {
      return new AutoValue_MomentResponse[size];
    }
  };

  AutoValue_MomentResponse(
      Moment moment) {
    super(moment);
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // The flags are passed down so the Moment is written under the same context.
    dest.writeParcelable(moment(), flags);
  }

  @Override
  public int describeContents() {
    return 0;
  }

}
