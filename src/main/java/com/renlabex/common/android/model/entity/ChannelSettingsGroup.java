/*
 * Titled, described section of ChannelSetting entries, so settings can be shown in groups. Java
 * serialization of a group also serializes the settings list and each ChannelSetting, which itself
 * implements Serializable.
 */
package com.renlabex.common.android.model.entity;

import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.google.auto.value.AutoValue;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;

import java.io.Serializable;
import java.util.List;

@AutoValue
public abstract class ChannelSettingsGroup implements Parcelable, Serializable {
  @NonNull public abstract String description();
  @NonNull public abstract String title();
  @NonNull public abstract List<ChannelSetting> settings();

  public static ChannelSettingsGroup create(@NonNull String description, @NonNull String title, @NonNull List<ChannelSetting> settings) {
    return new AutoValue_ChannelSettingsGroup(description, title, settings);
  }

  public static Builder builder() {
    return new $$AutoValue_ChannelSettingsGroup.Builder();
  }

  public static TypeAdapter<ChannelSettingsGroup> typeAdapter(Gson gson) {
    return new $AutoValue_ChannelSettingsGroup.GsonTypeAdapter(gson);
  }

  @AutoValue.Builder
  public abstract static class Builder {
    public abstract Builder setDescription(@NonNull String description);
    public abstract Builder setTitle(@NonNull String title);
    public abstract Builder setSettings(@NonNull List<ChannelSetting> settings);
    public abstract ChannelSettingsGroup build();
  }
}
