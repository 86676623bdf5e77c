/*
 * Immutable id, display name and value triple, read from JSON with display_name mapped to
 * displayName; it implements both Parcelable and Serializable, so either mechanism can carry it.
 */
package com.renlabex.common.android.model.entity;

import android.os.Parcelable;

import com.google.auto.value.AutoValue;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

@AutoValue
public abstract class PromptedResponse implements Parcelable, Serializable {
    public abstract String id();

    @SerializedName("display_name")
    public abstract String displayName();

    public abstract String value();

    public static Builder builder() {
        return new $$AutoValue_PromptedResponse.Builder();
    }

    public static TypeAdapter<PromptedResponse> typeAdapter(Gson gson) {
        return new $AutoValue_PromptedResponse.GsonTypeAdapter(gson);
    }

    @AutoValue.Builder
    public abstract static class Builder {
        public abstract Builder setId(String value);

        public abstract Builder setDisplayName(String value);

        public abstract Builder setValue(String value);

        public abstract PromptedResponse build();
    }

    /**
     * Positional order is id, displayName, value; all three are String, so a swapped pair compiles
     * but fills the wrong fields.
     */
    public static PromptedResponse create(String id, String displayName, String value) {
        return new AutoValue_PromptedResponse(id, displayName, value);
    }
}
