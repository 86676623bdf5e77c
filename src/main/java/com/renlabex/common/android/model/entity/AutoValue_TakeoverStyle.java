/*
 * Makes TakeoverStyle parcelable: the color list is written first, then each of the two optional
 * URLs behind its own int marker, and CREATOR reads them back in that order.
 */
package com.renlabex.common.android.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

final class AutoValue_TakeoverStyle extends $AutoValue_TakeoverStyle {

  public static final Parcelable.Creator<AutoValue_TakeoverStyle> CREATOR
      = new Parcelable.Creator<AutoValue_TakeoverStyle>() {
    @Override
    public AutoValue_TakeoverStyle createFromParcel(Parcel in) {
      // Each marker is read before its string; for example a null icon URL and a present
      // background URL give, after the list, the int 1, then the int 0 followed by the string.
      return new AutoValue_TakeoverStyle(
          (java.util.ArrayList<java.lang.String>) in.readArrayList(TakeoverStyle.class
              .getClassLoader()),
          (in.readInt() == 0) ? in.readString() : null,
          (in.readInt() == 0) ? in.readString() : null
      );
    }

    @Override
    public AutoValue_TakeoverStyle[] newArray(int size) {
      return new AutoValue_TakeoverStyle[size];
    }
  };

  AutoValue_TakeoverStyle(
      final List<String> colors,
      final String iconUrl,
      final String backgroundSvgUrl
  ) {
    super(colors, iconUrl, backgroundSvgUrl);
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeList(colors());
    if(iconUrl() == null) {
      dest.writeInt(1);
    }
    else {
      dest.writeInt(0);
      dest.writeString(iconUrl());
    }
    if(backgroundSvgUrl() == null) {
      dest.writeInt(1);
    }
    else {
      dest.writeInt(0);
      dest.writeString(backgroundSvgUrl());
    }
  }

  @Override
  public int describeContents() {
    return 0;
  }

}
