/*
 * Immutable set of five per-moment flags: delete, react with text, react with sticker, react with
 * media, and edit. The generated Gson adapter reads it from JSON, and it is Parcelable. Every flag
 * is marked Nullable, so a key missing from the payload can leave a flag null instead of false.
 */
package com.renlabex.common.android.model.entity;

import android.os.Parcelable;
import android.support.annotation.Nullable;

import com.google.auto.value.AutoValue;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.annotations.SerializedName;

@AutoValue
public abstract class MomentPermissions implements Parcelable {

    public static MomentPermissions create(boolean delete, boolean reactText, boolean reactSticker,
                                           boolean reactMedia, boolean edit) {
        return new AutoValue_MomentPermissions(delete, reactText, reactSticker, reactMedia, edit);
    }

    public static MomentPermissions createDefault() {
        // With all five flags false, this default grants none of the actions.
        return MomentPermissions.create(false, false, false, false, false);
    }

    public static Builder builder() {
        return new AutoValue_MomentPermissions.Builder();
    }

    public static TypeAdapter<MomentPermissions> typeAdapter(Gson gson) {
        return new AutoValue_MomentPermissions.GsonTypeAdapter(gson);
    }

    /**
     * A null Boolean throws NullPointerException when it is unboxed in a condition, so readers
     * must handle null as well as false.
     */
    @Nullable public abstract Boolean delete();

    @Nullable @SerializedName("react_text") public abstract Boolean reactText();

    @Nullable @SerializedName("react_sticker") public abstract Boolean reactSticker();

    @Nullable @SerializedName("react_media") public abstract Boolean reactMedia();

    @Nullable public abstract Boolean edit();

    @AutoValue.Builder
    public abstract static class Builder {

        public abstract Builder setDelete(Boolean delete);

        public abstract Builder setReactText(Boolean reactText);

        public abstract Builder setReactSticker(Boolean reactSticker);

        public abstract Builder setReactMedia(Boolean reactMedia);

        public abstract Builder setEdit(Boolean edit);

        public abstract MomentPermissions build();
    }
}
