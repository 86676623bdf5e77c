/*
 * Makes a PlanningCyclesResponse Parcelable; it holds a list of LorbeTra items and an optional
 * next-page token. writeToParcel and createFromParcel must handle the fields in the same order:
 * the list first, then a presence flag, then the token only when it exists.
 */
package com.renlabex.common.android.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

final class AutoValue_PlanningCyclesResponse extends $AutoValue_PlanningCyclesResponse {
  public static final Parcelable.Creator<AutoValue_PlanningCyclesResponse> CREATOR = new Parcelable.Creator<AutoValue_PlanningCyclesResponse>() {
    @Override
    public AutoValue_PlanningCyclesResponse createFromParcel(final Parcel in) {
      return new AutoValue_PlanningCyclesResponse(
          (List) in.readArrayList(PlanningCyclesResponse.class.getClassLoader()),
          in.readInt() == 0 ? in.readString() : null);
    }

    @Override
    public AutoValue_PlanningCyclesResponse[] newArray(final int size) {
      return new AutoValue_PlanningCyclesResponse[size];
    }
  };

  AutoValue_PlanningCyclesResponse(final List<LorbeTra> planningCycles,
      final String nextPageToken) {
    super(planningCycles, nextPageToken);
  }

  @Override
  public void writeToParcel(final Parcel dest, final int flags) {
    dest.writeList((List) planningCycles());
    // Flag 0 means a string follows and 1 means null. A null token therefore costs one int, and
    // the reader's readInt() == 0 test turns it back into null.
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
