/*
 * Immutable key and label pair, read from the JSON keys key and label or assembled through the
 * builder or create().
 */
package com.renlabex.common.android.model.entity;

import android.os.Parcelable;

import com.google.auto.value.AutoValue;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;

@AutoValue
public abstract class NotificationsFrequency implements Parcelable {
    public abstract String key();

    public abstract String label();

    public static Builder builder() {
        return new $$AutoValue_NotificationsFrequency.Builder();
    }

    public static TypeAdapter<NotificationsFrequency> typeAdapter(Gson gson) {
        return new $AutoValue_NotificationsFrequency.GsonTypeAdapter(gson);
    }

    @AutoValue.Builder
    public abstract static class Builder {
        public abstract Builder setKey(String key);

        public abstract Builder setLabel(String label);

        public abstract NotificationsFrequency build();
    }

    /**
     * Argument order is key, then label; both are String, so swapping them still compiles.
     */
    public static NotificationsFrequency create(String key, String label) {
        return new AutoValue_NotificationsFrequency(key, label);
    }

}
