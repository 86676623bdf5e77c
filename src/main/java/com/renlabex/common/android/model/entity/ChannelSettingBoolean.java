/*
 * Name and optional value of a boolean channel setting, held in ChannelSetting's booleanSetting
 * field, built through create, the builder or the Gson adapter, and Parcelable and Serializable
 * like its parent.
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
public abstract class ChannelSettingBoolean implements Parcelable, Serializable {
  @NonNull public abstract String name();
  /**
   * Boxed, so a value absent from JSON or never set on the builder reads as null, which callers
   * must tell apart from false.
   */
  @Nullable public abstract Boolean value();

  public static ChannelSettingBoolean create(@NonNull String name, @Nullable Boolean value) {
    return new AutoValue_ChannelSettingBoolean(name, value);
  }

  public static Builder builder() {
    return new $$AutoValue_ChannelSettingBoolean.Builder();
  }

  public static TypeAdapter<ChannelSettingBoolean> typeAdapter(Gson gson) {
    return new $AutoValue_ChannelSettingBoolean.GsonTypeAdapter(gson);
  }

  @AutoValue.Builder
  public abstract static class Builder {
    public abstract Builder setName(@NonNull String name);
    public abstract Builder setValue(@NonNull Boolean value);
    public abstract ChannelSettingBoolean build();
  }
}
