/*
 * Makes PromptedResponses Parcelable; it wraps a single list of PromptedResponse items.
 */
package com.renlabex.common.android.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

final class AutoValue_PromptedResponses extends $AutoValue_PromptedResponses {
  public static final Parcelable.Creator<AutoValue_PromptedResponses> CREATOR = new Parcelable.Creator<AutoValue_PromptedResponses>() {
    @Override
    public AutoValue_PromptedResponses createFromParcel(final Parcel in) {
      // Elements are recreated with PromptedResponses' class loader, which must be able to load
      // PromptedResponse. The raw List cast lets the untyped ArrayList fit the constructor.
      return new AutoValue_PromptedResponses(
          (List) in.readArrayList(PromptedResponses.class.getClassLoader()));
    }

    @Override
    public AutoValue_PromptedResponses[] newArray(final int size) {
      return new AutoValue_PromptedResponses[size];
    }
  };

  AutoValue_PromptedResponses(final List<PromptedResponse> prompts) {
    super(prompts);
  }

  @Override
  public void writeToParcel(final Parcel dest, final int flags) {
    // writeList records each element by its own runtime type, so the elements determine what
    // readArrayList rebuilds.
    dest.writeList((List) prompts());
  }

  @Override
  public int describeContents() {
    return 0;
  }
}
