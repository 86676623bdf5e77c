/*
 * Makes a Push Parcelable: a pushId plus optional alert, sound and uri strings. The writer and the
 * reader walk the four fields in the same order. Each optional field is preceded by an int flag
 * that tells the reader whether a string follows.
 */
package com.renlabex.common.android.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

final class AutoValue_Push extends $AutoValue_Push {
  public static final Parcelable.Creator<AutoValue_Push> CREATOR = new Parcelable.Creator<AutoValue_Push>() {
    @Override
    public AutoValue_Push createFromParcel(final Parcel in) {
      // pushId is read with no flag, while alert, sound and uri each start with a flag.
      return new AutoValue_Push(
          in.readString(),
          in.readInt() == 0 ? in.readString() : null,
          in.readInt() == 0 ? in.readString() : null,
          in.readInt() == 0 ? in.readString() : null);
    }

    @Override
    public AutoValue_Push[] newArray(final int size) {
      return new AutoValue_Push[size];
    }
  };

  AutoValue_Push(final String pushId, final String alert, final String sound, final String uri) {
    super(pushId, alert, sound, uri);
  }

  @Override
  public void writeToParcel(final Parcel dest, final int flags) {
    dest.writeString(pushId());
    // For example, alert "hi" with sound and uri both null writes pushId, 0, "hi", 1, 1. The
    // reader sees flag 0, reads "hi", then sees the two 1s and yields null for both.
    if (alert() == null) {
      dest.writeInt(1);
    } else {
      dest.writeInt(0);
      dest.writeString(alert());
    }
    if (sound() == null) {
      dest.writeInt(1);
    } else {
      dest.writeInt(0);
      dest.writeString(sound());
    }
    if (uri() == null) {
      dest.writeInt(1);
    } else {
      dest.writeInt(0);
      dest.writeString(uri());
    }
  }

  @Override
  public int describeContents() {
    return 0;
  }
}
