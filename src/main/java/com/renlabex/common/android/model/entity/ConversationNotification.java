/*
 * Conversation notification payload with the same fields as the community post type: a required
 * channel id, optional post, comment and item ids, and an action kept package-private. Callers
 * read the action through notificationAction, which maps it with NotificationAction.Helper.from;
 * only the Gson adapter is declared.
 */
package com.renlabex.common.android.model.entity;

import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.auto.value.AutoValue;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.annotations.SerializedName;

@AutoValue
public abstract class ConversationNotification implements Parcelable {

  @NonNull @SerializedName("channel_id") public abstract String channelId();
  @Nullable @SerializedName("post_id") public abstract String postId();
  @Nullable @SerializedName("comment_id") public abstract String commentId();
  @Nullable @SerializedName("item_id") public abstract String itemId();
  @NonNull abstract String action();

  /**
   * The result is whatever NotificationAction.Helper.from returns for the raw string.
   */
  public @NonNull String notificationAction() {
    return NotificationAction.Helper.from(action());
  }

  public static TypeAdapter<ConversationNotification> typeAdapter(Gson gson) {
    return new $AutoValue_ConversationNotification.GsonTypeAdapter(gson);
  }
}
