/*
 * One page of story comments parsed from JSON by the AutoValue Gson adapter, with the
 * next_page_token string held next to the list.
 */
package com.renlabex.common.android.model.entity;

import android.support.annotation.Nullable;

import com.google.auto.value.AutoValue;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.annotations.SerializedName;

import java.util.List;

@AutoValue
public abstract class StoryCommentsResponse {

  public static TypeAdapter<StoryCommentsResponse> typeAdapter(Gson gson) {
    return new AutoValue_StoryCommentsResponse.GsonTypeAdapter(gson);
  }

  /**
   * Null when the JSON has no comments key, so callers must check before iterating.
   */
  @Nullable
  public abstract List<StoryComment> comments();

  /**
   * Null when the JSON has no next_page_token key; this class does not interpret the token.
   */
  @Nullable @SerializedName("next_page_token")
  public abstract String nextPageToken();
}
