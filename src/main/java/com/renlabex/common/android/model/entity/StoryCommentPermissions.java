/*
 * Immutable AutoValue pair of comment delete and edit flags, read from JSON through the generated
 * Gson adapter or built in code with create.
 */
package com.renlabex.common.android.model.entity;

import android.support.annotation.Nullable;

import com.google.auto.value.AutoValue;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;

@AutoValue
public abstract class StoryCommentPermissions {

  /**
   * Both flags are false, so a caller with no server data gets a value that allows neither action.
   */
  public static StoryCommentPermissions createDefault() {
    return create(false, false);
  }

  /**
   * The primitive arguments are autoboxed, so values built here never hold null flags; only values
   * read from JSON can.
   */
  public static StoryCommentPermissions create(boolean delete, boolean edit) {
    return new AutoValue_StoryCommentPermissions(delete, edit);
  }

  public static TypeAdapter<StoryCommentPermissions> typeAdapter(Gson gson) {
    return new AutoValue_StoryCommentPermissions.GsonTypeAdapter(gson);
  }

  @Nullable
  public abstract Boolean delete();

  @Nullable
  public abstract Boolean edit();
}
