/*
 * Server announcement tagged with an id and a type string, carrying takeover content when present;
 * values come from JSON, create or the builder.
 */
package com.renlabex.common.android.model.entity;

import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.support.annotation.StringDef;

import com.google.auto.value.AutoValue;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;

import java.io.Serializable;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@AutoValue
public abstract class UserAnnouncement implements Parcelable, Serializable {

  public static final String TYPE_TAKEOVER = "takeover";

  @Retention(RetentionPolicy.SOURCE)
  @StringDef({TYPE_TAKEOVER})
  public @interface Type {}

  /**
   * id and type must be non-null; takeover may be null.
   */
  public static UserAnnouncement create(String id, String type, TakeoverAnnouncement takeover) {
    return new AutoValue_UserAnnouncement(id, type, takeover);
  }

  /**
   * build throws IllegalStateException unless setId and setType were called.
   */
  public static Builder builder() {
    return new AutoValue_UserAnnouncement.Builder();
  }

  public static TypeAdapter<UserAnnouncement> typeAdapter(Gson gson) {
    return new AutoValue_UserAnnouncement.GsonTypeAdapter(gson);
  }

  public abstract String id();

  public abstract String type();

  /**
   * Nullable regardless of type, so an announcement typed "takeover" can still arrive without
   * takeover content.
   */
  @Nullable
  public abstract TakeoverAnnouncement takeover();

  @AutoValue.Builder
  public abstract static class Builder {
    public abstract Builder setId(String id);
    public abstract Builder setType(String type);
    public abstract Builder setTakeover(TakeoverAnnouncement takeover);
    public abstract UserAnnouncement build();
  }
}
