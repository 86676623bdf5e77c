/*
 * Makes a PromptedResponse Parcelable: three strings, id, display name and value, written and read
 * in that fixed order with no presence flags.
 */
package com.renlabex.common.android.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

final class AutoValue_PromptedResponse extends $AutoValue_PromptedResponse {
  public static final Parcelable.Creator<AutoValue_PromptedResponse> CREATOR = new Parcelable.Creator<AutoValue_PromptedResponse>() {
    @Override
    public AutoValue_PromptedResponse createFromParcel(final Parcel in) {
      return new AutoValue_PromptedResponse(
          in.readString(),
          in.readString(),
          in.readString());
    }

    @Override
    public AutoValue_PromptedResponse[] newArray(final int size) {
      return new AutoValue_PromptedResponse[size];
    }
  };

  AutoValue_PromptedResponse(final String id, final String displayName, final String value) {
    super(id, displayName, value);
  }

  @Override
  public void writeToParcel(final Parcel dest, final int flags) {
    // No flag is written here because Parcel.writeString records null on its own. The order must
    // still match the three readString calls in createFromParcel.
    dest.writeString(id());
    dest.writeString(displayName());
    dest.writeString(value());
  }

  @Override
  public int describeContents() {
    return 0;
  }
}
