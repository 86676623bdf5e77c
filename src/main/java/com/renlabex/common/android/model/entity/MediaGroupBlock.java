/*
 * Gson model holding an ordered list of StoryBlock entries read from the JSON key blocks; it
 * declares no factory or builder of its own.
 */
package com.renlabex.common.android.model.entity;

import com.google.auto.value.AutoValue;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;

import java.util.List;

@AutoValue
public abstract class MediaGroupBlock {
    public static TypeAdapter<MediaGroupBlock> typeAdapter(Gson gson) {
        return new AutoValue_MediaGroupBlock.GsonTypeAdapter(gson);
    }

    public abstract List<StoryBlock> blocks();

}
