/*
 * Holds the newest activity time for three areas, channels, education activity and moments, each a
 * nullable Date parsed by Gson; null means no time was given for that area.
 */
package com.renlabex.common.android.model.entity;

import android.os.Parcelable;

import androidx.annotation.Nullable;

import com.google.auto.value.AutoValue;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.annotations.SerializedName;

import java.util.Date;

@AutoValue
public abstract class LatestActivity implements Parcelable {
  /**
   * The name is the area, not the shape: channels() returns a Date, not a list.
   */
  @Nullable public abstract Date channels();
  @Nullable @SerializedName("education_activity") public abstract Date educationActivity();
  @Nullable public abstract Date moments();

  public static LatestActivity create(@Nullable Date channels, @Nullable Date educationActivity, @Nullable Date moments) {
    return new AutoValue_LatestActivity(channels, educationActivity, moments);
  }

  public static Builder builder() {
    return new $$AutoValue_LatestActivity.Builder();
  }

  public static TypeAdapter<LatestActivity> typeAdapter(Gson gson) {
    return new $AutoValue_LatestActivity.GsonTypeAdapter(gson);
  }

  @AutoValue.Builder
  public abstract static class Builder {
    public abstract Builder setChannels(@Nullable Date channelsDate);
    public abstract Builder setEducationActivity(@Nullable Date educationActivityDate);
    public abstract Builder setMoments(@Nullable Date momentsDate);
    public abstract LatestActivity build();
  }
}
