/*
 * Details of a guardian invitation: the centre's id and name, which AutoValue and the builder
 * require, and an optional list of children. Invitation holds it in its guardian field.
 */
package com.renlabex.common.android.model.entity;

import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.auto.value.AutoValue;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.annotations.SerializedName;

import java.util.List;

@AutoValue
public abstract class GuardianInvitation implements Parcelable {
  @NonNull @SerializedName("centre_id") public abstract String centreId();
  @NonNull @SerializedName("centre_name") public abstract String centreName();
  /**
   * Null when the JSON omits children, which differs from an empty list.
   */
  @Nullable public abstract List<Child> children();

  public static GuardianInvitation create(@NonNull String centreId, @NonNull String centreName, @NonNull List<Child> children) {
    return new AutoValue_GuardianInvitation(centreId, centreName, children);
  }

  public static Builder builder() {
    return new $$AutoValue_GuardianInvitation.Builder();
  }

  public static TypeAdapter<GuardianInvitation> typeAdapter(Gson gson) {
    return new $AutoValue_GuardianInvitation.GsonTypeAdapter(gson);
  }

  @AutoValue.Builder
  public abstract static class Builder {
    /**
     * The parameters are named id and name but set centreId and centreName, since AutoValue
     * matches each setter by its method name.
     */
    public abstract Builder setCentreId(@NonNull String id);
    public abstract Builder setCentreName(@NonNull String name);
    public abstract Builder setChildren(@NonNull List<Child> children);
    public abstract GuardianInvitation build();
  }
}
