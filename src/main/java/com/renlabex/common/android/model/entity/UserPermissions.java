/*
 * Delete and resend flags for a user, built from JSON, from create or from the builder.
 */
package com.renlabex.common.android.model.entity;

import android.os.Parcelable;
import android.support.annotation.Nullable;

import com.google.auto.value.AutoValue;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;

@AutoValue
public abstract class UserPermissions implements Parcelable {

  @Nullable
  public abstract Boolean delete();

  @Nullable
  public abstract Boolean resend();

  /**
   * Takes primitives, so the result never holds null flags; the builder and the JSON path can
   * leave either flag null.
   */
  public static UserPermissions create(boolean delete, boolean resend) {
    return new AutoValue_UserPermissions(delete, resend);
  }

  /**
   * Both properties are nullable, so build works with no setter called.
   */
  public static Builder builder() {
    return new AutoValue_UserPermissions.Builder();
  }

  public static TypeAdapter<UserPermissions> typeAdapter(Gson gson) {
    return new AutoValue_UserPermissions.GsonTypeAdapter(gson);
  }

  @AutoValue.Builder
  public abstract static class Builder {
    public abstract Builder setDelete(Boolean b);
    public abstract Builder setResend(Boolean b);
    public abstract UserPermissions build();
  }
}
