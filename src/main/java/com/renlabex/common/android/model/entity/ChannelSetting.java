/*
 * Immutable value type for one channel setting: an id, a type tag limited by Type, and, for the
 * boolean kind, a nested ChannelSettingBoolean. Instances come from create, the builder or the
 * Gson type adapter. They cross Android components as a Parcelable or a Serializable.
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

import java.io.Serializable;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@AutoValue
public abstract class ChannelSetting implements Parcelable, Serializable {
  public static final String TYPE_BOOLEAN = "boolean";

  /**
   * Source-retention StringDef, so lint checks type arguments at compile time, but a string read
   * from JSON is not limited to TYPE_BOOLEAN at runtime.
   */
  @Retention(RetentionPolicy.SOURCE)
  @StringDef({ TYPE_BOOLEAN })
  @interface Type {
  }

  @NonNull public abstract String id();
  @Type @NonNull public abstract String type();
  /**
   * The JSON key is the TYPE_BOOLEAN constant, so a payload of {"type":"boolean","boolean":{...}}
   * fills this field.
   */
  @SerializedName(TYPE_BOOLEAN) @Nullable public abstract ChannelSettingBoolean booleanSetting();

  public static ChannelSetting create(@NonNull String id, @Type @NonNull String type, @Nullable ChannelSettingBoolean setting) {
    return new AutoValue_ChannelSetting(id, type, setting);
  }

  public static Builder builder() {
    return new $$AutoValue_ChannelSetting.Builder();
  }

  public static TypeAdapter<ChannelSetting> typeAdapter(Gson gson) {
    return new $AutoValue_ChannelSetting.GsonTypeAdapter(gson);
  }

  @AutoValue.Builder
  public abstract static class Builder {
    public abstract Builder setId(@NonNull String id);
    public abstract Builder setType(@Type @NonNull String type);
    public abstract Builder setBooleanSetting(@NonNull ChannelSettingBoolean booleanSetting);
    /**
     * Throws IllegalStateException if id or type was never set; booleanSetting may stay unset and
     * read as null.
     */
    public abstract ChannelSetting build();
  }
}
