/*
 * Push payload read from JSON or built in code; alert is required, while push_id, sound and uri
 * are @Nullable and may be absent.
 */
package com.renlabex.common.android.model.entity;

import android.os.Parcelable;

import androidx.annotation.Nullable;

import com.google.auto.value.AutoValue;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

@AutoValue
public abstract class Push implements Parcelable, Serializable {
    public abstract String alert();

    @Nullable
    @SerializedName("push_id")
    public abstract String pushId();

    @Nullable
    public abstract String sound();

    @Nullable
    public abstract String uri();

    /**
     * On this builder only setAlert is mandatory; nullable properties left unset build as null.
     */
    public static Builder builder() {
        return new $$AutoValue_Push.Builder();
    }

    public static TypeAdapter<Push> typeAdapter(Gson gson) {
        return new $AutoValue_Push.GsonTypeAdapter(gson);
    }

    @AutoValue.Builder
    public abstract static class Builder {
        public abstract Builder setAlert(String alert);

        public abstract Builder setPushId(String pushId);

        public abstract Builder setSound(String sound);

        public abstract Builder setUri(String uri);

        public abstract Push build();
    }

    /**
     * Order is alert, pushId, sound, uri; pass null for any of the last three that is missing.
     */
    public static Push create(String alert, String pushId, String sound, String uri) {
        return new AutoValue_Push(alert, pushId, sound, uri);
    }
}
