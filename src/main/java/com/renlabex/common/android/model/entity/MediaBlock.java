/*
 * Gson model with a single media_item_key string; it declares no factory or builder of its own, so
 * Gson builds it through the generated adapter.
 */
package com.renlabex.common.android.model.entity;

import com.google.auto.value.AutoValue;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.annotations.SerializedName;

@AutoValue
public abstract class MediaBlock {

    public static TypeAdapter<MediaBlock> typeAdapter(Gson gson) {
        return new AutoValue_MediaBlock.GsonTypeAdapter(gson);
    }

    @SerializedName("media_item_key") public abstract String mediaItemKey();
}
