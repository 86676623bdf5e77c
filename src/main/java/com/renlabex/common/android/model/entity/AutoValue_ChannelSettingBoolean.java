/*
 * Parcels a ChannelSettingBoolean as its name followed by its value, encoded as 1 for true and 0
 * for false. CREATOR decodes them in the same order.
 */
package com.renlabex.common.android.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

final class AutoValue_ChannelSettingBoolean extends $AutoValue_ChannelSettingBoolean {

  public static final Parcelable.Creator<AutoValue_ChannelSettingBoolean> CREATOR
      = new Parcelable.Creator<AutoValue_ChannelSettingBoolean>() {
    @Override
    public AutoValue_ChannelSettingBoolean createFromParcel(Parcel in) {
      // Any int other than 1 decodes as false, so only the 1 written for true restores true.
      return new AutoValue_ChannelSettingBoolean(in.readString()
      , in.readInt() == 1);
    }

    @Override
    public AutoValue_ChannelSettingBoolean[] newArray(int size) {
      return new AutoValue_ChannelSettingBoolean[size];
    }
  };

  AutoValue_ChannelSettingBoolean(
      String name,
      Boolean value) {
    super(name, value);
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(name());
    // The Boolean is unboxed, so parceling needs a non-null value; no null flag is written for it.
    dest.writeInt(value() ? 1 : 0);
  }

  @Override
  public int describeContents() {
    return 0;
  }

}
