/*
 * Wraps a list of Moment items under the key activity, with optional NotificationDateMeta under
 * meta. Unlike the daily routines response, it has create and a builder as well as the Gson
 * adapter.
 */
package com.renlabex.common.android.model.entity;

import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.auto.value.AutoValue;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;

import java.util.List;

@AutoValue
public abstract class EducationActivityResponse implements Parcelable {
  /**
   * NonNull, so build() throws if setActivity was never called; an empty list is how to express no
   * activity.
   */
  @NonNull
  public abstract List<Moment> activity();

  @Nullable
  public abstract NotificationDateMeta meta();

  public static EducationActivityResponse create(final @NonNull List<Moment> activity,
      final @Nullable NotificationDateMeta meta) {
    return new AutoValue_EducationActivityResponse(activity, meta);
  }

  public static Builder builder() {
    return new $$AutoValue_EducationActivityResponse.Builder();
  }

  public static TypeAdapter<EducationActivityResponse> typeAdapter(Gson gson) {
    return new $AutoValue_EducationActivityResponse.GsonTypeAdapter(gson);
  }

  @AutoValue.Builder
  public abstract static class Builder {
    public abstract Builder setActivity(final List<Moment> activity);

    public abstract Builder setMeta(final NotificationDateMeta meta);

    public abstract EducationActivityResponse build();
  }
}
