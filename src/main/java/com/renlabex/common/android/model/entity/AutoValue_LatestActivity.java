/*
 * Carries three optional timestamps across a Parcel. writeToParcel writes each date in a fixed
 * order: an int flag, then the serialized Date if one is present. CREATOR reads the same sequence
 * back into the constructor, so both sides must keep the same field order and flag meaning.
 */
package com.renlabex.common.android.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

final class AutoValue_LatestActivity extends $AutoValue_LatestActivity {

  public static final Parcelable.Creator<AutoValue_LatestActivity> CREATOR
      = new Parcelable.Creator<AutoValue_LatestActivity>() {
    @Override
    public AutoValue_LatestActivity createFromParcel(Parcel in) {
      // Each argument reads a flag first: 0 means a Date follows, and 1 means the value was null
      // and nothing else was written. Java evaluates the arguments left to right, which matches
      // the write order moments, educationActivity, channels.
      return new AutoValue_LatestActivity(
          (in.readInt() == 0) ? (Date) in.readSerializable() : null,
          (in.readInt() == 0) ? (Date) in.readSerializable() : null,
          (in.readInt() == 0) ? (Date) in.readSerializable() : null
          );
    }

    @Override
    public AutoValue_LatestActivity[] newArray(int size) {
      return new AutoValue_LatestActivity[size];
    }
  };

  AutoValue_LatestActivity(
      Date moments,
      Date educationActivity,
      Date channels) {
    super(moments, educationActivity, channels);
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // Flag 1 stands for null. Flag 0 is followed by the serialized value.
    if (moments() == null) {
      dest.writeInt(1);
    } else {
      dest.writeInt(0);
      dest.writeSerializable(moments());
    }
    if (educationActivity() == null) {
      dest.writeInt(1);
    } else {
      dest.writeInt(0);
      dest.writeSerializable(educationActivity());
    }
    if (channels() == null) {
      dest.writeInt(1);
    } else {
      dest.writeInt(0);
      dest.writeSerializable(channels());
    }
  }

  @Override
  public int describeContents() {
    return 0;
  }

}
