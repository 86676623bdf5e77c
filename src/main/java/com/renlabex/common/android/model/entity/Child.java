/*
 * Immutable profile of a child, with the API's snake_case keys mapped through @SerializedName onto
 * camelCase accessors. It links to a Media for the profile image, to AttendanceDay entries for
 * regular days, and to a ChildPermissions tree whose parts carry availability flags for daily
 * routines, planning cycles and manage features. Values come from create, the builder or the Gson
 * adapter; it is Parcelable but, unlike the channel types, not Serializable.
 */
package com.renlabex.common.android.model.entity;

import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringDef;

import com.google.auto.value.AutoValue;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.annotations.SerializedName;
import com.renlabex.common.android.data.api.entity.AttendanceDay;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Date;
import java.util.List;

@AutoValue
public abstract class Child implements Parcelable {
  public static final String GENDER_FEMALE = "female";
  public static final String GENDER_MALE = "male";
  public static final String GENDER_UNDEFINED = "undefined";

  /**
   * Source-only StringDef: lint checks gender arguments, but values read from JSON are not limited
   * to these three constants at runtime.
   */
  @Retention(RetentionPolicy.SOURCE)
  @StringDef({ GENDER_FEMALE, GENDER_MALE, GENDER_UNDEFINED })
  public @interface Gender {
  }

  @NonNull public abstract String id();
  @NonNull public abstract String name();
  @Gender @NonNull public abstract String gender();
  @NonNull @SerializedName("profile_medium") public abstract Media profileMedium();
  @NonNull @SerializedName("first_name") public abstract String firstName();
  @Nullable @SerializedName("last_name") public abstract String lastName();
  @NonNull @SerializedName("display_name") public abstract String displayName();
  @NonNull @SerializedName("image_url") public abstract String imageUrl();
  @Nullable @SerializedName("renlabex_id") public abstract String renlabexId();
  /**
   * A plain string, not a Date, so its format is whatever the API sends; createdAt and updatedAt
   * instead go through Gson's Date handling.
   */
  @Nullable public abstract String birthday();
  /**
   * NonNull though boxed: AutoValue rejects null here, and a builder that never sets it fails in
   * build().
   */
  @NonNull public abstract Boolean consented();
  /**
   * These boxed flags are null when the JSON omits them; from create they are never null, because
   * create takes primitives.
   */
  @Nullable @SerializedName("is_admin") public abstract Boolean isAdmin();
  @Nullable @SerializedName("renlabex_child") public abstract Boolean renlabexChild();
  /**
   * Each id list is null when its key is absent, which differs from an empty list, so check for
   * null before iterating.
   */
  @Nullable @SerializedName("admin_family_ids") public abstract List<String> adminFamilyIds();
  @Nullable @SerializedName("centre_ids") public abstract List<String> centreIds();
  @Nullable @SerializedName("family_ids") public abstract List<String> familyIds();
  @Nullable @SerializedName("regular_days") public abstract List<AttendanceDay> regularDays();
  @Nullable @SerializedName("created_at") public abstract Date createdAt();
  @Nullable @SerializedName("updated_at") public abstract Date updatedAt();
  @Nullable public abstract ChildPermissions permissions();

  /**
   * Takes consented, isAdmin and renlabexChild as primitives, so they arrive boxed and never null,
   * and takes permissions before regularDays; the call below reorders the arguments to match the
   * AutoValue constructor, which follows the order the accessors are declared in.
   */
  public static Child create(
    @NonNull String id,
    @NonNull String name,
    @Gender @NonNull String gender,
    @NonNull Media profileMedium,
    @NonNull String firstName,
    @Nullable String lastName,
    @NonNull String displayName,
    @NonNull String imageUrl,
    @Nullable String renlabexId,
    @Nullable String birthday,
    boolean consented,
    boolean isAdmin,
    boolean renlabexChild,
    @Nullable List<String> adminFamilyIds,
    @Nullable List<String> centreIds,
    @Nullable List<String> familyIds,
    @Nullable ChildPermissions permissions,
    @Nullable List<AttendanceDay> regularDays,
    @Nullable Date createDate,
    @Nullable Date updatedAt) {
    // Argument order must mirror the accessor order above, with permissions last; the two Date
    // slots and the id list slots sit next to values of the same type, so a swap would compile and
    // assign the wrong field.
    return new AutoValue_Child(
      id,
      name,
      gender,
      profileMedium,
      firstName,
      lastName,
      displayName,
      imageUrl,
      renlabexId,
      birthday,
      consented,
      isAdmin,
      renlabexChild,
      adminFamilyIds,
      centreIds,
      familyIds,
      regularDays,
      createDate,
      updatedAt,
      permissions);
  }

  public static Builder builder() {
    return new $$AutoValue_Child.Builder();
  }

  public static TypeAdapter<Child> typeAdapter(Gson gson) {
    return new $AutoValue_Child.GsonTypeAdapter(gson);
  }

  @AutoValue.Builder
  public abstract static class Builder {
    public abstract Builder setId(@NonNull String id);
    public abstract Builder setName(@NonNull String name);
    public abstract Builder setGender(@Gender @NonNull String gender);
    public abstract Builder setProfileMedium(@NonNull Media profileMedium);
    public abstract Builder setFirstName(@NonNull String firstName);
    public abstract Builder setLastName(@Nullable String lastName);
    public abstract Builder setDisplayName(@NonNull String displayName);
    public abstract Builder setImageUrl(@NonNull String imageUrl);
    public abstract Builder setRenlabexId(@Nullable String renlabexId);
    public abstract Builder setBirthday(@Nullable String birthday);
    public abstract Builder setConsented(@NonNull Boolean consented);
    public abstract Builder setIsAdmin(@Nullable Boolean isAdmin);
    public abstract Builder setRenlabexChild(@Nullable Boolean renlabexChild);
    public abstract Builder setAdminFamilyIds(@Nullable List<String> adminFamilyIds);
    public abstract Builder setCentreIds(@Nullable List<String> centreIds);
    public abstract Builder setFamilyIds(@Nullable List<String> familyIds);
    public abstract Builder setRegularDays(@Nullable List<AttendanceDay> regularDays);
    /**
     * The parameter is named createDate, but this sets createdAt, because AutoValue matches a
     * setter to its property by the method name.
     */
    public abstract Builder setCreatedAt(@Nullable Date createDate);
    public abstract Builder setUpdatedAt(@Nullable Date updatedAt);
    public abstract Builder setPermissions(@Nullable ChildPermissions permissions);
    public abstract Child build();
  }
}
