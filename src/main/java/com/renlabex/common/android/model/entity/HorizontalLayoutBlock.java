/*
 * A row of StoryBlock items read from JSON; unlike the other types here, it is neither Parcelable
 * nor null-annotated.
 */
package com.renlabex.common.android.model.entity;

import com.google.auto.value.AutoValue;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;

import java.util.List;

@AutoValue
public abstract class HorizontalLayoutBlock {
  public abstract List<StoryBlock> blocks();

  public static TypeAdapter<HorizontalLayoutBlock> typeAdapter(Gson gson) {
    return new AutoValue_HorizontalLayoutBlock.GsonTypeAdapter(gson);
  }
}
