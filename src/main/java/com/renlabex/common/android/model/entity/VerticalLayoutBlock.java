/*
 * Story block holding an ordered list of child StoryBlocks and optional styles, read from JSON.
 */
package com.renlabex.common.android.model.entity;

import android.support.annotation.Nullable;

import com.google.auto.value.AutoValue;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;

import java.util.List;

@AutoValue
public abstract class VerticalLayoutBlock {

  public static TypeAdapter<VerticalLayoutBlock> typeAdapter(Gson gson) {
    return new AutoValue_VerticalLayoutBlock.GsonTypeAdapter(gson);
  }

  /**
   * Required; JSON without blocks fails when the generated constructor runs.
   */
  public abstract List<StoryBlock> blocks();

  @Nullable
  public abstract VerticalLayoutBlockStyles styles();
}
