/*
 * One title and value pair, listed in SingleSelectPreference.options(), read from the JSON keys
 * title and value or built by the builder or create().
 */
package com.renlabex.common.android.model.entity;

import android.os.Parcelable;

import com.google.auto.value.AutoValue;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;

@AutoValue
public abstract class SingleSelectOption implements Parcelable {

    public abstract String title();

    public abstract String value();

    public static Builder builder() {
        return new $$AutoValue_SingleSelectOption.Builder();
    }

    public static TypeAdapter<SingleSelectOption> typeAdapter(Gson gson) {
        return new $AutoValue_SingleSelectOption.GsonTypeAdapter(gson);
    }

    @AutoValue.Builder
    public abstract static class Builder {
        public abstract Builder setTitle(String value);

        public abstract Builder setValue(String value);

        public abstract SingleSelectOption build();
    }

    /**
     * Title comes first, then value; both are String, so a swap compiles unnoticed.
     */
    public static SingleSelectOption create(String title, String value) {
        return new AutoValue_SingleSelectOption(title, value);
    }
}
