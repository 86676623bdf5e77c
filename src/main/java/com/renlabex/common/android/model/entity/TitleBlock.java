/*
 * Story title block pairing required text with optional styles.
 */
package com.renlabex.common.android.model.entity;

import android.support.annotation.Nullable;

import com.google.auto.value.AutoValue;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;

@AutoValue
public abstract class TitleBlock {

  /**
   * text must be non-null; styles may be null.
   */
  public static TitleBlock create(String text, TitleBlockStyles styles) {
    return new AutoValue_TitleBlock(text, styles);
  }

  public static TypeAdapter<TitleBlock> typeAdapter(Gson gson) {
    return new AutoValue_TitleBlock.GsonTypeAdapter(gson);
  }

  public abstract String text();

  @Nullable
  public abstract TitleBlockStyles styles();
}
