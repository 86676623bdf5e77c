/*
 * Groups the three per-feature permission objects of a child under their snake_case JSON keys.
 * Every part is nullable, so a child whose JSON lacks daily_routines, planning_cycles or
 * renlabex_manage yields null for that part rather than a default. Each part type has
 * createDefault, with its flags off, for callers that need a non-null value.
 */
package com.renlabex.common.android.model.entity;

import android.os.Parcelable;

import androidx.annotation.Nullable;

import com.google.auto.value.AutoValue;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.annotations.SerializedName;

@AutoValue
public abstract class ChildPermissions implements Parcelable {
  @Nullable @SerializedName("daily_routines") public abstract ChildDailyRoutinesPermissions dailyRoutines();
  @Nullable @SerializedName("planning_cycles") public abstract ChildPlanningCyclesPermissions planningCycles();
  @Nullable @SerializedName("renlabex_manage") public abstract ChildRenlabexManagePermissions renlabexManage();

  /**
   * Any of the three arguments may be null, and none is replaced by a default here.
   */
  public static ChildPermissions create(
    @Nullable ChildDailyRoutinesPermissions dailyRoutines,
    @Nullable ChildPlanningCyclesPermissions planningCycles,
    @Nullable ChildRenlabexManagePermissions renlabexManage) {
    return new AutoValue_ChildPermissions(dailyRoutines, planningCycles, renlabexManage);
  }

  public static Builder builder() {
    return new $$AutoValue_ChildPermissions.Builder();
  }

  public static TypeAdapter<ChildPermissions> typeAdapter(Gson gson) {
    return new $AutoValue_ChildPermissions.GsonTypeAdapter(gson);
  }

  @AutoValue.Builder
  public abstract static class Builder {
    public abstract Builder setDailyRoutines(@Nullable ChildDailyRoutinesPermissions dailyRoutinesPermissions);
    public abstract Builder setPlanningCycles(@Nullable ChildPlanningCyclesPermissions planningCyclesPermissions);
    public abstract Builder setRenlabexManage(@Nullable ChildRenlabexManagePermissions renlabexManagePermissions);
    public abstract ChildPermissions build();
  }
}
