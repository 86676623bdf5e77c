/*
 * Payload of a community post notification: the channel id, optional post, comment and item ids,
 * and an action string. The raw action is package-private and reaches callers only through
 * notificationAction, which passes it to NotificationAction.Helper.from; the Gson adapter is the
 * one declared way in.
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
public abstract class CommunityPostNotification implements Parcelable {

  @NonNull @SerializedName("channel_id") public abstract String channelId();
  @Nullable @SerializedName("post_id") public abstract String postId();
  @Nullable @SerializedName("comment_id") public abstract String commentId();
  @Nullable @SerializedName("item_id") public abstract String itemId();
  /**
   * Without a public modifier, this raw value is hidden from callers outside the package.
   */
  @NonNull abstract String action();

  public @NonNull String notificationAction() {
    return NotificationAction.Helper.from(action());
  }

  public static TypeAdapter<CommunityPostNotification> typeAdapter(Gson gson) {
    return new $AutoValue_CommunityPostNotification.GsonTypeAdapter(gson);
  }
}
