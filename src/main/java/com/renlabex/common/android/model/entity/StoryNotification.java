/*
 * Parcelable notification payload naming a centre, a story and a comment by id; its raw action
 * string reaches outside code only after translation by NotificationAction.Helper.from.
 */
package com.renlabex.common.android.model.entity;

import android.os.Parcelable;

import com.google.auto.value.AutoValue;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.annotations.SerializedName;

@AutoValue
public abstract class StoryNotification implements Parcelable {

  abstract String action();

  @SerializedName("centre_id")
  public abstract String centreId();

  @SerializedName("story_id")
  public abstract String storyId();

  @SerializedName("comment_id")
  public abstract String commentId();

  /**
   * Delegates on every call and caches nothing.
   */
  public String notificationAction() {
    return NotificationAction.Helper.from(action());
  }

  public static TypeAdapter<StoryNotification> typeAdapter(Gson gson) {
    return new AutoValue_StoryNotification.GsonTypeAdapter(gson);
  }
}
