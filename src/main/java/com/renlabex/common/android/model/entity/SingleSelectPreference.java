/*
 * Payload of a single-select NotificationPreference, found under the single_select key: a title, a
 * subtitle, a value string and the list of SingleSelectOption choices.
 */
package com.renlabex.common.android.model.entity;

import android.os.Parcelable;

import com.google.auto.value.AutoValue;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;

import java.util.List;

@AutoValue
public abstract class SingleSelectPreference implements Parcelable {

    public abstract String title();

    public abstract String subtitle();

    /**
     * Held as a plain string beside options; nothing here ties it to one of the option values.
     */
    public abstract String value();

    public abstract List<SingleSelectOption> options();

    public static Builder builder() {
        return new $$AutoValue_SingleSelectPreference.Builder();
    }

    public static TypeAdapter<SingleSelectPreference> typeAdapter(Gson gson) {
        return new $AutoValue_SingleSelectPreference.GsonTypeAdapter(gson);
    }

    @AutoValue.Builder
    public abstract static class Builder {
        public abstract Builder setTitle(String value);

        public abstract Builder setSubtitle(String value);

        public abstract Builder setValue(String value);

        public abstract Builder setOptions(List<SingleSelectOption> options);

        public abstract SingleSelectPreference build();
    }

    /**
     * Positional order is title, subtitle, value, options; the three String arguments are easy to
     * transpose.
     */
    public static SingleSelectPreference create(String title, String subtitle, String value, List<SingleSelectOption> options) {
        return new AutoValue_SingleSelectPreference(title, subtitle, value, options);
    }
}
