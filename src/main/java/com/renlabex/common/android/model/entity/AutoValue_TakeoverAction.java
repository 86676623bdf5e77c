/*
 * Makes TakeoverAction parcelable: writeToParcel writes the five values in a fixed order and
 * CREATOR reads them back in that same order, so any change to one side must be made to the other.
 */
package com.renlabex.common.android.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

final class AutoValue_TakeoverAction extends $AutoValue_TakeoverAction {

  public static final Parcelable.Creator<AutoValue_TakeoverAction> CREATOR
      = new Parcelable.Creator<AutoValue_TakeoverAction>() {
    @Override
    public AutoValue_TakeoverAction createFromParcel(Parcel in) {
      // The nullable destination is preceded by an int marker: 0 means a string follows, and any
      // other value means null with nothing more to read.
      return new AutoValue_TakeoverAction(
          in.readString(),
          in.readString(),
          in.readString(),
          in.readString(),
          (in.readInt() == 0) ? in.readString() : null
      );
    }

    @Override
    public AutoValue_TakeoverAction[] newArray(int size) {
      return new AutoValue_TakeoverAction[size];
    }
  };

  AutoValue_TakeoverAction(
      final String type,
      final String title,
      final String backgroundColor,
      final String tintColor,
      final String destinationUri
  ) {
    super(type, title, backgroundColor, tintColor, destinationUri);
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(type());
    dest.writeString(title());
    dest.writeString(backgroundColor());
    dest.writeString(tintColor());
    // Writes 1 alone for a missing destination, so the reader reads no string after it.
    if(destinationUri() == null) {
      dest.writeInt(1);
    }
    else {
      dest.writeInt(0);
      dest.writeString(destinationUri());
    }
  }

  @Override
  public int describeContents() {
    return 0;
  }

}
