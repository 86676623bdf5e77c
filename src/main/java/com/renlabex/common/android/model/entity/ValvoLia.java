/*
 * Immutable AutoValue value with a description, id and name, used as the element type of Moment
 * learning tags. It is built through create or the Builder or read by the generated Gson adapter,
 * and it is Parcelable.
 */
package com.renlabex.common.android.model.entity;

import android.os.Parcelable;

import com.google.auto.value.AutoValue;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;

@AutoValue
public abstract class ValvoLia implements Parcelable {

    /**
     * Arguments reach the generated constructor in accessor order, with description first and name
     * last; because all three are Strings, swapping any two would still compile.
     */
    public static ValvoLia create(String description, String id, String name) {
        return new AutoValue_ValvoLia(description, id, name);
    }

    public static Builder builder() {
        return new AutoValue_ValvoLia.Builder();
    }

    public static TypeAdapter<ValvoLia> typeAdapter(Gson gson) {
        return new AutoValue_ValvoLia.GsonTypeAdapter(gson);
    }

    public abstract String description();

    public abstract String id();

    public abstract String name();

    @AutoValue.Builder
    public abstract static class Builder {

        public abstract Builder setDescription(String description);

        public abstract Builder setId(String id);

        public abstract Builder setName(String name);

        public abstract ValvoLia build();
    }
}
