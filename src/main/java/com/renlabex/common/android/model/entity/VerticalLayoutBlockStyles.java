/*
 * Optional background colour for a vertical layout block, read from background_color.
 */
package com.renlabex.common.android.model.entity;

import android.support.annotation.Nullable;

import com.google.auto.value.AutoValue;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.annotations.SerializedName;

@AutoValue
public abstract class VerticalLayoutBlockStyles {

  public static TypeAdapter<VerticalLayoutBlockStyles> typeAdapter(Gson gson) {
    return new AutoValue_VerticalLayoutBlockStyles.GsonTypeAdapter(gson);
  }

  /**
   * Kept as the raw JSON string; no colour parsing happens here.
   */
  @Nullable @SerializedName("background_color")
  public abstract String backgroundColor();
}
