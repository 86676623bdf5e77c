/*
 * Makes a SingleSelectOption Parcelable: a title and a value string, written and read in that
 * order.
 */
package com.renlabex.common.android.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

final class AutoValue_SingleSelectOption extends $AutoValue_SingleSelectOption {
  public static final Parcelable.Creator<AutoValue_SingleSelectOption> CREATOR = new Parcelable.Creator<AutoValue_SingleSelectOption>() {
    @Override
    public AutoValue_SingleSelectOption createFromParcel(final Parcel in) {
      return new AutoValue_SingleSelectOption(
          in.readString(),
          in.readString());
    }

    @Override
    public AutoValue_SingleSelectOption[] newArray(final int size) {
      return new AutoValue_SingleSelectOption[size];
    }
  };

  AutoValue_SingleSelectOption(final String title, final String value) {
    super(title, value);
  }

  @Override
  public void writeToParcel(final Parcel dest, final int flags) {
    // Both strings are written without flags because Parcel.writeString already records null.
    // Swapping these two lines would swap title and value on read.
    dest.writeString(title());
    dest.writeString(value());
  }

  @Override
  public int describeContents() {
    return 0;
  }
}
