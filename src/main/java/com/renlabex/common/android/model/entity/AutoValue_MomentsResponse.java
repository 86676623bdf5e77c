/*
 * Parcels a page of moments together with its NotificationDateMeta. The list is written first and
 * the meta second, and CREATOR reads them back in that same order.
 */
package com.renlabex.common.android.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

final class AutoValue_MomentsResponse extends $AutoValue_MomentsResponse {

  public static final Parcelable.Creator<AutoValue_MomentsResponse> CREATOR = new Parcelable.Creator<AutoValue_MomentsResponse>() {
    @Override
    public AutoValue_MomentsResponse createFromParcel(Parcel in) {
      // readArrayList returns an ArrayList of whatever elements were written, resolved with the
      // MomentsResponse class loader. The meta is read only after the whole list.
      return new AutoValue_MomentsResponse(in.readArrayList(MomentsResponse.class.getClassLoader()), (NotificationDateMeta) in.readParcelable(MomentsResponse.class.getClassLoader()));
    }

    @Override
    public AutoValue_MomentsResponse[] newArray(int size) {
      return new AutoValue_MomentsResponse[size];
    }
  };

  AutoValue_MomentsResponse(List<Moment> moments, NotificationDateMeta meta) {
    super(moments, meta);
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // writeList writes each Moment by Parcel's value rules. A null list is recorded as such and
    // read back as null rather than as an empty list.
    dest.writeList(this.moments());
    dest.writeParcelable(this.meta(), flags);
  }

  @Override
  public int describeContents() {
    return 0;
  }
}
