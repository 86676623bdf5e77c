/*
 * JSON envelope holding a single story under the story key, parsed by the AutoValue Gson adapter.
 */
package com.renlabex.common.android.model.entity;

import android.support.annotation.Nullable;

import com.google.auto.value.AutoValue;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;

@AutoValue
public abstract class StoryResponse {

  public static TypeAdapter<StoryResponse> typeAdapter(Gson gson) {
    return new AutoValue_StoryResponse.GsonTypeAdapter(gson);
  }

  /**
   * Null when the story key is missing.
   */
  @Nullable
  public abstract Story story();
}
