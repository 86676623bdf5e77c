/*
 * Immutable pair of share and save flags attached to a Media item. It is Parcelable and
 * Serializable, and the generated Gson adapter reads it from JSON.
 */
package com.renlabex.common.android.model.entity;

import android.os.Parcelable;

import com.google.auto.value.AutoValue;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;

import java.io.Serializable;

@AutoValue
public abstract class MediaPermissions implements Parcelable, Serializable {

    public static MediaPermissions create(boolean share, boolean save) {
        return new AutoValue_MediaPermissions(share, save);
    }

    /**
     * This default sets both flags to false, so neither sharing nor saving is allowed.
     */
    public static MediaPermissions createDefault() {
        return MediaPermissions.create(false, false);
    }

    public static Builder builder() {
        return new AutoValue_MediaPermissions.Builder();
    }

    public static TypeAdapter<MediaPermissions> typeAdapter(Gson gson) {
        return new AutoValue_MediaPermissions.GsonTypeAdapter(gson);
    }

    /**
     * The flags are stored as boxed Boolean while create takes primitives, so values passed to
     * create are autoboxed.
     */
    public abstract Boolean share();

    public abstract Boolean save();

    @AutoValue.Builder
    public abstract static class Builder {

        public abstract Builder setShare(Boolean share);

        public abstract Builder setSave(Boolean save);

        public abstract MediaPermissions build();
    }
}
