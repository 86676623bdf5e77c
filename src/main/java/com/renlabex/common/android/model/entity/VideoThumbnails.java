/*
 * Up to four thumbnail URL strings, keyed default, high, medium and standard in JSON.
 */
package com.renlabex.common.android.model.entity;

import android.os.Parcelable;
import android.support.annotation.Nullable;

import com.google.auto.value.AutoValue;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.annotations.SerializedName;

@AutoValue
public abstract class VideoThumbnails implements Parcelable {

  @Nullable @SerializedName("default")
  public abstract String defaultUrl();

  @Nullable
  public abstract String high();

  @Nullable
  public abstract String medium();

  @Nullable
  public abstract String standard();

  /**
   * Argument order is default, high, medium, standard; all four are Strings, so a swap compiles.
   */
  public static VideoThumbnails create(String defaultUrl, String high, String medium,
      String standard) {
    return new AutoValue_VideoThumbnails(defaultUrl, high, medium, standard);
  }

  /**
   * Every property is nullable, so build works with any subset of setters called.
   */
  public static Builder builder() {
    return new AutoValue_VideoThumbnails.Builder();
  }

  public static TypeAdapter<VideoThumbnails> typeAdapter(Gson gson) {
    return new AutoValue_VideoThumbnails.GsonTypeAdapter(gson);
  }

  @AutoValue.Builder
  public abstract static class Builder {
    public abstract Builder setDefaultUrl(String defaultUrl);

    public abstract Builder setHigh(String high);

    public abstract Builder setMedium(String medium);

    public abstract Builder setStandard(String standard);

    public abstract VideoThumbnails build();
  }
}
