/*
 * Describes a titled boolean setting as an immutable value with three entry points: create from a
 * title and a primitive flag, a Builder for setting each property, and a factory for its Gson
 * adapter. Callers reach the concrete implementation classes only through these static methods.
 */
package com.renlabex.common.android.model.entity;

import android.os.Parcelable;

import com.google.auto.value.AutoValue;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;

@AutoValue
public abstract class BooleanPreference implements Parcelable {

    public abstract String title();

    public abstract Boolean value();

    public static BooleanPreference create(String folderTitle, boolean canModify) {
        // The primitive canModify is boxed on the way in, so values made here always hold a
        // non-null Boolean, whereas setValue accepts a Boolean object.
        return new AutoValue_BooleanPreference(folderTitle, canModify);
    }

    public static Builder builder() {
        return new $$AutoValue_BooleanPreference.Builder();
    }

    public static TypeAdapter<BooleanPreference> typeAdapter(Gson gson) {
        return new $AutoValue_BooleanPreference.GsonTypeAdapter(gson);
    }

    @AutoValue.Builder
    public abstract static class Builder {

        public abstract Builder setTitle(String newTitle);

        public abstract Builder setValue(Boolean newCanModify);

        public abstract BooleanPreference build();
    }
}
