/*
 * Makes BooleanPreference Parcelable by writing the title string and then the value as an int.
 * CREATOR rebuilds the object by reading those two entries in the same order.
 */
package com.renlabex.common.android.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

final class AutoValue_BooleanPreference extends $AutoValue_BooleanPreference {

  public static final Parcelable.Creator<AutoValue_BooleanPreference> CREATOR
      = new Parcelable.Creator<AutoValue_BooleanPreference>() {
    @Override
    public AutoValue_BooleanPreference createFromParcel(Parcel in) {
      // The value comes back true only for 1, the code written for true; 0 and any other int
      // decode as false.
      return new AutoValue_BooleanPreference(in.readString()
      , in.readInt() == 1);
    }

    @Override
    public AutoValue_BooleanPreference[] newArray(int size) {
      return new AutoValue_BooleanPreference[size];
    }
  };

  AutoValue_BooleanPreference(
      String title,
      Boolean value) {
    super(title, value);
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(title());
    // value() is unboxed here, so parceling requires a non-null value. Unlike the nullable fields
    // of AutoValue_Child, no presence flag is written.
    dest.writeInt(value() ? 1 : 0);
  }

  @Override
  public int describeContents() {
    return 0;
  }

}
