/*
 * Top-level invitation: an id, a type tag, the User it concerns, and optional guardian and family
 * detail objects. The type is a plain string that only lint checks through Type, and nothing here
 * ties a type to which detail field is set, so readers must null-check the field they need.
 */
package com.renlabex.common.android.model.entity;

import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringDef;

import com.google.auto.value.AutoValue;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@AutoValue
public abstract class Invitation implements Parcelable {

  public static final String TYPE_CENTRE = "centre";
  public static final String TYPE_GUARDIAN = "guardian";
  public static final String TYPE_FAMILY = "family";
  public static final String TYPE_TEACHER = "teacher";

  /**
   * Source retention only: the four constants are checked by lint at compile time, and order in
   * the list has no effect.
   */
  @Retention(RetentionPolicy.SOURCE)
  @StringDef({TYPE_CENTRE, TYPE_GUARDIAN, TYPE_TEACHER, TYPE_FAMILY})
  public @interface Type {}

  @NonNull public abstract String id();
  @Type @NonNull public abstract String type();
  @NonNull public abstract User user();
  @Nullable public abstract GuardianInvitation guardian();
  @Nullable public abstract FamilyInvitation family();

  public static Invitation create(String id, @Type String type, User user, @Nullable GuardianInvitation guardian, @Nullable FamilyInvitation family) {
    return new AutoValue_Invitation(id, type, user, guardian, family);
  }

  public static Builder builder() {
    return new $$AutoValue_Invitation.Builder();
  }

  public static TypeAdapter<Invitation> typeAdapter(Gson gson) {
    return new $AutoValue_Invitation.GsonTypeAdapter(gson);
  }

  @AutoValue.Builder
  public abstract static class Builder {
    public abstract Builder setId(@NonNull String id);
    public abstract Builder setType(@NonNull @Type String type);
    public abstract Builder setUser(@NonNull User user);
    public abstract Builder setGuardian(@Nullable GuardianInvitation guardian);
    public abstract Builder setFamily(@Nullable FamilyInvitation family);
    /**
     * Throws IllegalStateException if id, type or user was never set; guardian and family may stay
     * unset.
     */
    public abstract Invitation build();
  }
}
