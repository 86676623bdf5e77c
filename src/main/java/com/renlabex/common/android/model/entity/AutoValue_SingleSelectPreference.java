/*
 * Makes a SingleSelectPreference Parcelable: title, optional subtitle, value and a list of
 * SingleSelectOption. The fields are read back in the order they are written. Only subtitle
 * carries a presence flag.
 */
package com.renlabex.common.android.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

final class AutoValue_SingleSelectPreference extends $AutoValue_SingleSelectPreference {
  public static final Parcelable.Creator<AutoValue_SingleSelectPreference> CREATOR = new Parcelable.Creator<AutoValue_SingleSelectPreference>() {
    @Override
    public AutoValue_SingleSelectPreference createFromParcel(final Parcel in) {
      // Arguments are evaluated left to right, so this sequence of reads mirrors writeToParcel
      // exactly.
      return new AutoValue_SingleSelectPreference(
          in.readString(),
          in.readInt() == 0 ? in.readString() : null,
          in.readString(),
          (List) in.readArrayList(SingleSelectPreference.class.getClassLoader()));
    }

    @Override
    public AutoValue_SingleSelectPreference[] newArray(final int size) {
      return new AutoValue_SingleSelectPreference[size];
    }
  };

  AutoValue_SingleSelectPreference(final String title, final String subtitle, final String value,
      final List<SingleSelectOption> options) {
    super(title, subtitle, value, options);
  }

  @Override
  public void writeToParcel(final Parcel dest, final int flags) {
    dest.writeString(title());
    // Flag 0 is followed by the subtitle, while 1 alone means null.
    if (subtitle() == null) {
      dest.writeInt(1);
    } else {
      dest.writeInt(0);
      dest.writeString(subtitle());
    }
    dest.writeString(value());
    // Each option is written by its runtime type and read back as an untyped list, which is cast
    // on read.
    dest.writeList((List) options());
  }

  @Override
  public int describeContents() {
    return 0;
  }
}
