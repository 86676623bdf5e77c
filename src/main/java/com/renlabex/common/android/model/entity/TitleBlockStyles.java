/*
 * Font and alignment styles for a title block, read from JSON. Two helpers pin the font weight to
 * "700".
 */
package com.renlabex.common.android.model.entity;

import android.support.annotation.Nullable;

import com.google.auto.value.AutoValue;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.annotations.SerializedName;

import java.util.List;

@AutoValue
public abstract class TitleBlockStyles {

  public static TitleBlockStyles createDefault() {
    // Sets only fontWeight; family, style, colour and alignment stay null.
    return new AutoValue_TitleBlockStyles(null, null, "700", null, null);
  }

  /**
   * Returns a new value that copies the other four properties and replaces fontWeight with "700",
   * leaving this instance unchanged. For example, weight "400" with alignment "center" gives
   * weight "700" with alignment "center".
   */
  public TitleBlockStyles forceBolding() {
    return new AutoValue_TitleBlockStyles(fontFamily(), fontStyle(), "700", fontColor(), textAlign());
  }

  public static TypeAdapter<TitleBlockStyles> typeAdapter(Gson gson) {
    return new AutoValue_TitleBlockStyles.GsonTypeAdapter(gson);
  }

  @Nullable @SerializedName("font_family")
  public abstract List<String> fontFamily();

  @Nullable @SerializedName("font_style")
  public abstract String fontStyle();

  @Nullable @SerializedName("font_weight")
  public abstract String fontWeight();

  @Nullable @SerializedName("font_color")
  public abstract String fontColor();

  @Nullable @SerializedName("text_align")
  public abstract String textAlign();
}
