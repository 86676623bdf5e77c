/*
 * Wraps one boxed Boolean under the JSON key value, so Gson writes it as an object with that
 * single field.
 */
package com.renlabex.common.android.model.entity;

import android.os.Parcelable;

import com.google.auto.value.AutoValue;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;

@AutoValue
public abstract class PatchChannelSettingBody implements Parcelable {
    public abstract Boolean value();

    public static Builder builder() {
        return new $$AutoValue_PatchChannelSettingBody.Builder();
    }

    public static TypeAdapter<PatchChannelSettingBody> typeAdapter(Gson gson) {
        return new $AutoValue_PatchChannelSettingBody.GsonTypeAdapter(gson);
    }

    @AutoValue.Builder
    public abstract static class Builder {
        public abstract Builder setValue(Boolean booleanValue);

        public abstract PatchChannelSettingBody build();
    }

    public static PatchChannelSettingBody create(Boolean value) {
        return new AutoValue_PatchChannelSettingBody(value);
    }

}
