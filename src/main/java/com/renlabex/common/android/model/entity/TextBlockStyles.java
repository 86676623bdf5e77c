/*
 * Optional font family list for a text block, read from font_family in JSON.
 */
package com.renlabex.common.android.model.entity;

import android.support.annotation.Nullable;

import com.google.auto.value.AutoValue;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.annotations.SerializedName;

import java.util.List;

@AutoValue
public abstract class TextBlockStyles {

  /**
   * Leaves fontFamily null, the same result as JSON with no font_family key.
   */
  public static TextBlockStyles createDefault() {
    return new AutoValue_TextBlockStyles(null);
  }

  public static TypeAdapter<TextBlockStyles> typeAdapter(Gson gson) {
    return new AutoValue_TextBlockStyles.GsonTypeAdapter(gson);
  }

  @Nullable @SerializedName("font_family")
  public abstract List<String> fontFamily();

}
