/*
 * Wraps a list of PromptedResponse under the JSON key prompts, and is Serializable as well as
 * Parcelable, like its elements.
 */
package com.renlabex.common.android.model.entity;

import android.os.Parcelable;

import com.google.auto.value.AutoValue;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;

import java.io.Serializable;
import java.util.List;

@AutoValue
public abstract class PromptedResponses implements Parcelable, Serializable {
    public abstract List<PromptedResponse> prompts();

    public static Builder builder() {
        return new $$AutoValue_PromptedResponses.Builder();
    }

    public static TypeAdapter<PromptedResponses> typeAdapter(Gson gson) {
        return new $AutoValue_PromptedResponses.GsonTypeAdapter(gson);
    }

    @AutoValue.Builder
    public abstract static class Builder {
        public abstract Builder setPrompts(List<PromptedResponse> value);

        public abstract PromptedResponses build();
    }

    public static PromptedResponses create(List<PromptedResponse> prompts) {
        return new AutoValue_PromptedResponses(prompts);
    }
}
