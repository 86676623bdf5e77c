/*
 * Gson model of the moment part of a notification payload: a moment id, an optional reaction id,
 * and an action string that notificationAction normalizes.
 */
package com.renlabex.common.android.model.entity;

import android.os.Parcelable;

import androidx.annotation.Nullable;

import com.google.auto.value.AutoValue;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.annotations.SerializedName;

@AutoValue
public abstract class MomentNotification implements Parcelable {

    public static TypeAdapter<MomentNotification> typeAdapter(Gson gson) {
        return new AutoValue_MomentNotification.GsonTypeAdapter(gson);
    }

    @Nullable
    @SerializedName("reaction_id") public abstract String reactionId();

    @SerializedName("moment_id") public abstract String momentId();

    @NotificationAction @Nullable abstract String action();

    /**
     * Passes the raw action through NotificationAction.Helper.from, so any string other than the
     * five known actions comes back as unknown.
     */
    @NotificationAction @Nullable public String notificationAction() {
        return NotificationAction.Helper.from(action());
    }
}
