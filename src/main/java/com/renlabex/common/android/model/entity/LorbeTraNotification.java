/*
 * Parcelable notification payload whose raw action string stays package-private and reaches
 * callers only after translation through NotificationAction.Helper.
 */
package com.renlabex.common.android.model.entity;

import android.os.Parcelable;

import com.google.auto.value.AutoValue;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.annotations.SerializedName;

@AutoValue
public abstract class LorbeTraNotification implements Parcelable {

    /**
     * Package-private so that code outside this package reads the translated value from
     * notificationAction() instead.
     */
    abstract String action();

    /**
     * Translates again on every call; the result is not cached.
     */
    public String notificationAction() {
        return NotificationAction.Helper.from(action());
    }

    @SerializedName("planning_cycle_id")
    public abstract String lorbeTraId();

    public static TypeAdapter<LorbeTraNotification> typeAdapter(Gson gson) {
        return new $AutoValue_LorbeTraNotification.GsonTypeAdapter(gson);
    }
}
