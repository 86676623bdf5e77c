/*
 * Single availability flag for the daily routines part of a child's permissions. createDefault
 * gives the flag off, create boxes a primitive, and the Gson adapter or an unset builder leaves it
 * null. Parcelable but not Serializable.
 */
package com.renlabex.common.android.model.entity;

import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.auto.value.AutoValue;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;

@AutoValue
public abstract class ChildDailyRoutinesPermissions implements Parcelable {
  @Nullable public abstract Boolean available();

  /**
   * A fallback whose available() returns Boolean.FALSE rather than null.
   */
  public static ChildDailyRoutinesPermissions createDefault() {
    return create(false);
  }

  public static ChildDailyRoutinesPermissions create(boolean available) {
    return new AutoValue_ChildDailyRoutinesPermissions(available);
  }

  public static Builder builder() {
    return new $$AutoValue_ChildDailyRoutinesPermissions.Builder();
  }

  public static TypeAdapter<ChildDailyRoutinesPermissions> typeAdapter(Gson gson) {
    return new $AutoValue_ChildDailyRoutinesPermissions.GsonTypeAdapter(gson);
  }

  @AutoValue.Builder
  public abstract static class Builder {
    public abstract Builder setAvailable(@NonNull Boolean available);
    public abstract ChildDailyRoutinesPermissions build();
  }
}
