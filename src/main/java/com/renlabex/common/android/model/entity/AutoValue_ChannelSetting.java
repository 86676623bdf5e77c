/*
 * Parcels a ChannelSetting as its id string, its type string and its nested ChannelSettingBoolean.
 * CREATOR reads them back in that same order to call the constructor.
 */
package com.renlabex.common.android.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

final class AutoValue_ChannelSetting extends $AutoValue_ChannelSetting {

  public static final Parcelable.Creator<AutoValue_ChannelSetting> CREATOR
      = new Parcelable.Creator<AutoValue_ChannelSetting>() {
    @Override
    public AutoValue_ChannelSetting createFromParcel(Parcel in) {
      return new AutoValue_ChannelSetting(in.readString()
      , in.readString()
      , (ChannelSettingBoolean) in.readParcelable(ChannelSetting.class.getClassLoader()));
    }

    @Override
    public AutoValue_ChannelSetting[] newArray(int size) {
      return new AutoValue_ChannelSetting[size];
    }
  };

  AutoValue_ChannelSetting(
      String id,
      String type,
      ChannelSettingBoolean booleanSetting) {
    super(id, type, booleanSetting);
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(id());
    dest.writeString(type());
    // flags are passed through so the nested ChannelSettingBoolean is written under the same
    // conditions as this object.
    dest.writeParcelable(booleanSetting(), flags);
  }

  @Override
  public int describeContents() {
    return 0;
  }

}
