/*
 * Sticker read from JSON, with snake_case keys mapped to its collection name and URL fields;
 * asMedia() re-expresses it as a Media entry.
 */
package com.renlabex.common.android.model.entity;

import android.os.Parcelable;

import com.google.auto.value.AutoValue;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.annotations.SerializedName;

@AutoValue
public abstract class Sticker implements Parcelable {

    @SerializedName("collection_name")
    public abstract String collectionName();

    @SerializedName("icon_thumb_url")
    public abstract String iconThumbUrl();

    @SerializedName("icon_url")
    public abstract String iconUrl();

    public abstract String id();

    public abstract String label();

    public static Builder builder() {
        return new $$AutoValue_Sticker.Builder();
    }

    public static TypeAdapter<Sticker> typeAdapter(Gson gson) {
        return new $AutoValue_Sticker.GsonTypeAdapter(gson);
    }

    @AutoValue.Builder
    public abstract static class Builder {
        public abstract Builder setCollectionName(String collectionName);

        public abstract Builder setIconThumbUrl(String iconThumbUrl);

        public abstract Builder setIconUrl(String iconUrl);

        public abstract Builder setId(String id);

        public abstract Builder setLabel(String label);

        public abstract Sticker build();
    }

    /**
     * Order is collectionName, iconThumbUrl, iconUrl, id, label; all five are String, so positions
     * must be matched by hand.
     */
    public static Sticker create(String collectionName,
                                 String iconThumbUrl,
                                 String iconUrl,
                                 String id,
                                 String label) {
        return new AutoValue_Sticker(collectionName,
                iconThumbUrl,
                iconUrl,
                id,
                label);
    }

    /**
     * Builds a Media of type sticker whose original, feature and resized URLs all point at iconUrl
     * and whose size is fixed at 256 by 256; iconThumbUrl, collectionName and label are not
     * carried over. Example: id s1 with iconUrl u gives Media id s1, type sticker, three URLs u,
     * width 256 and height 256.
     */
    public Media asMedia() {
        return Media.builder()
                .setId(id())
                .setType("sticker")
                .setOriginalUrl(iconUrl())
                .setFeatureUrl(iconUrl())
                .setResizedUrl(iconUrl())
                .setOriginalWidth(256)
                .setOriginalHeight(256)
                .build();
    }
}
