/*
 * Two flags for the manage part of a child's permissions, read from the keys available and
 * passthrough_available. Both are boxed and nullable, so JSON without a key gives null for it,
 * while createDefault and create always fill both.
 */
package com.renlabex.common.android.model.entity;

import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.auto.value.AutoValue;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

@AutoValue
public abstract class ChildRenlabexManagePermissions implements Parcelable, Serializable {
  /**
   * The SerializedName repeats the accessor name, so renaming this method leaves the JSON key
   * unchanged.
   */
  @Nullable @SerializedName("available") public abstract Boolean available();
  @Nullable @SerializedName("passthrough_available") public abstract Boolean passthroughAvailable();

  public static ChildRenlabexManagePermissions createDefault() {
    return create(false, false);
  }

  /**
   * Arguments run available then passthroughAvailable; both are plain booleans, so swapping them
   * compiles without warning.
   */
  public static ChildRenlabexManagePermissions create(boolean available, boolean passthroughAvailable) {
    return new AutoValue_ChildRenlabexManagePermissions(available, passthroughAvailable);
  }

  public static Builder builder() {
    return new $$AutoValue_ChildRenlabexManagePermissions.Builder();
  }

  public static TypeAdapter<ChildRenlabexManagePermissions> typeAdapter(Gson gson) {
    return new $AutoValue_ChildRenlabexManagePermissions.GsonTypeAdapter(gson);
  }

  @AutoValue.Builder
  public abstract static class Builder {
    public abstract Builder setAvailable(@NonNull Boolean available);
    public abstract Builder setPassthroughAvailable(@NonNull Boolean passthroughAvailable);
    public abstract ChildRenlabexManagePermissions build();
  }
}
