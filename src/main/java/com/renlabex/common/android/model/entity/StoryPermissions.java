/*
 * Story-level delete, edit and like flags plus a nested comment permission object, parsed from
 * JSON or made as an all-false default.
 */
package com.renlabex.common.android.model.entity;

import android.support.annotation.Nullable;

import com.google.auto.value.AutoValue;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;

@AutoValue
public abstract class StoryPermissions {

  public static StoryPermissions createDefault() {
    // Calls the generated constructor directly because the class has no create; the nested value
    // comes from StoryCanCommentPermissions.createDefault.
    return new AutoValue_StoryPermissions(false, false, false, StoryCanCommentPermissions.createDefault());
  }

  public static TypeAdapter<StoryPermissions> typeAdapter(Gson gson) {
    return new AutoValue_StoryPermissions.GsonTypeAdapter(gson);
  }

  @Nullable
  public abstract Boolean delete();

  @Nullable
  public abstract Boolean edit();

  @Nullable
  public abstract Boolean like();

  @Nullable
  public abstract StoryCanCommentPermissions comment();
}
