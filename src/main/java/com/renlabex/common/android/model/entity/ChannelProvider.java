/*
 * Holds a channel provider's description, name, uri and icon URL as a value that can go into a
 * Parcel and be read from or written to JSON. Instances come from create, from a Builder, or from
 * the Gson adapter returned by typeAdapter.
 */
package com.renlabex.common.android.model.entity;

import android.os.Parcelable;

import com.google.auto.value.AutoValue;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.annotations.SerializedName;

@AutoValue
public abstract class ChannelProvider implements Parcelable {

    public abstract String description();

    public abstract String name();

    public abstract String uri();

    /**
     * Maps the JSON key icon_url onto this property; without it the adapter would not match the
     * snake-case key to the method name.
     */
    @SerializedName("icon_url")
    public abstract String iconUrl();

    /**
     * @return a new {@link ChannelProvider}
     */
    public static ChannelProvider create(String description, String name, String uri, String iconUrl) {
        return new AutoValue_ChannelProvider(description, name, uri, iconUrl);
    }

    public static Builder builder() {
        return new $$AutoValue_ChannelProvider.Builder();
    }

    /**
     * Each call returns a new adapter bound to the given Gson, which it uses to resolve adapters
     * for the property types.
     */
    public static TypeAdapter<ChannelProvider> typeAdapter(Gson gson) {
        return new $AutoValue_ChannelProvider.GsonTypeAdapter(gson);
    }

    @AutoValue.Builder
    public abstract static class Builder {

        public abstract Builder setDescription(String newDescription);

        public abstract Builder setName(String newName);

        public abstract Builder setUri(String newUri);

        public abstract Builder setIconUrl(String newIconUrl);

        public abstract ChannelProvider build();
    }
}
