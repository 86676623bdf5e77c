/*
 * Story text block pairing a required HTML string with optional styles.
 */
package com.renlabex.common.android.model.entity;

import android.support.annotation.Nullable;

import com.google.auto.value.AutoValue;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;

@AutoValue
public abstract class TextBlock {

  /**
   * The text argument is stored as html(), so html() returns exactly what was passed as text; it
   * must be non-null.
   */
  public static TextBlock create(String text, TextBlockStyles styles) {
    return new AutoValue_TextBlock(text, styles);
  }

  public static TypeAdapter<TextBlock> typeAdapter(Gson gson) {
    return new AutoValue_TextBlock.GsonTypeAdapter(gson);
  }

  public abstract String html();

  @Nullable
  public abstract TextBlockStyles styles();
}
