/*
 * Availability flag for the planning cycles part of a child's permissions, shaped like the daily
 * routines type but also Serializable. createDefault and create always set a non-null flag; the
 * Gson adapter, or a builder whose setAvailable is never called, leaves it null.
 */
package com.renlabex.common.android.model.entity;

import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.auto.value.AutoValue;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;

import java.io.Serializable;

@AutoValue
public abstract class ChildPlanningCyclesPermissions implements Parcelable, Serializable {
  @Nullable public abstract Boolean available();

  /**
   * Flag off: available() returns Boolean.FALSE.
   */
  public static ChildPlanningCyclesPermissions createDefault() {
    return create(false);
  }

  public static ChildPlanningCyclesPermissions create(boolean available) {
    return new AutoValue_ChildPlanningCyclesPermissions(available);
  }

  public static Builder builder() {
    return new $$AutoValue_ChildPlanningCyclesPermissions.Builder();
  }

  public static TypeAdapter<ChildPlanningCyclesPermissions> typeAdapter(Gson gson) {
    return new $AutoValue_ChildPlanningCyclesPermissions.GsonTypeAdapter(gson);
  }

  @AutoValue.Builder
  public abstract static class Builder {
    public abstract Builder setAvailable(@NonNull Boolean available);
    public abstract ChildPlanningCyclesPermissions build();
  }
}
