/*
 * Gson model of the note part of a notification payload: optional note and comment ids and a raw
 * action string.
 */
package com.renlabex.common.android.model.entity;

import android.os.Parcelable;

import androidx.annotation.Nullable;

import com.google.auto.value.AutoValue;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.annotations.SerializedName;

@AutoValue
public abstract class NoteNotification implements Parcelable {

    public static TypeAdapter<NoteNotification> typeAdapter(Gson gson) {
        return new AutoValue_NoteNotification.GsonTypeAdapter(gson);
    }

    @SerializedName("note_id") @Nullable public abstract String noteId();

    @SerializedName("comment_id") @Nullable public abstract String commentId();

    @NotificationAction @Nullable abstract String action();

    /**
     * Normalizes the raw action through NotificationAction.Helper.from, mapping anything other
     * than the five known actions to unknown, the same way MomentNotification does.
     */
    @NotificationAction @Nullable public String notificationAction() {
        return NotificationAction.Helper.from(action());
    }
}
