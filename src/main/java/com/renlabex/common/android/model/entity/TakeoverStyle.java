/*
 * Visual styling for a takeover: a list of colour strings, a background SVG URL and an icon URL,
 * each optional.
 */
package com.renlabex.common.android.model.entity;

import android.os.Parcelable;
import android.support.annotation.Nullable;

import com.google.auto.value.AutoValue;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

@AutoValue
public abstract class TakeoverStyle implements Parcelable, Serializable {

  public static TakeoverStyle create(List<String> colors, String backgroundSvgUrl, String iconUrl) {
    return new AutoValue_TakeoverStyle(colors, backgroundSvgUrl, iconUrl);
  }

  /**
   * No property is required, so an empty builder still builds.
   */
  public static Builder builder() {
    return new AutoValue_TakeoverStyle.Builder();
  }

  public static TypeAdapter<TakeoverStyle> typeAdapter(Gson gson) {
    return new AutoValue_TakeoverStyle.GsonTypeAdapter(gson);
  }

  /**
   * Colour strings kept exactly as given; this class neither parses nor checks them.
   */
  @Nullable
  public abstract List<String> colors();

  @Nullable
  @SerializedName("background_svg_url")
  public abstract String backgroundSvgUrl();

  @Nullable
  @SerializedName("icon_url")
  public abstract String iconUrl();

  @AutoValue.Builder
  public abstract static class Builder {
    public abstract Builder setColors(List<String> colors);
    public abstract Builder setBackgroundSvgUrl(String backgroundSvgUrl);
    public abstract Builder setIconUrl(String iconUrl);
    public abstract TakeoverStyle build();
  }
}
