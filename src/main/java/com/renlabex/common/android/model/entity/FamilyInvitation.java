/*
 * Carries the children attached to an invitation; Invitation holds it in its family field.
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
public abstract class FamilyInvitation implements Parcelable {
  @Nullable public abstract List<Child> children();

  public static FamilyInvitation create(@NonNull List<Child> children) {
    return new AutoValue_FamilyInvitation(children);
  }

  public static Builder builder() {
    return new $$AutoValue_FamilyInvitation.Builder();
  }

  public static TypeAdapter<FamilyInvitation> typeAdapter(Gson gson) {
    return new $AutoValue_FamilyInvitation.GsonTypeAdapter(gson);
  }

  @AutoValue.Builder
  public abstract static class Builder {
    public abstract Builder setChildren(@NonNull List<Child> children);
    public abstract FamilyInvitation build();
  }
}
