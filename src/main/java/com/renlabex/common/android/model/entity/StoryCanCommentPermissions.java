/*
 * Boolean flags for text, audio, image, video, sticker and as_child, read from JSON;
 * createDefault() gives an all-false set.
 */
package com.renlabex.common.android.model.entity;

import com.google.auto.value.AutoValue;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.annotations.SerializedName;

@AutoValue
public abstract class StoryCanCommentPermissions {
    abstract public Boolean text();

    abstract public Boolean audio();

    abstract public Boolean image();

    abstract public Boolean video();

    abstract public Boolean sticker();

    @SerializedName("as_child")
    abstract public Boolean asChild();

    static public StoryCanCommentPermissions createDefault() {
        // Six false values fill the properties in declaration order: text, audio, image, video,
        // sticker, asChild.
        return new AutoValue_StoryCanCommentPermissions(false, false,false,false,false,false);
    }

    static public TypeAdapter<StoryCanCommentPermissions> typeAdapter(Gson gson) {
        return new AutoValue_StoryCanCommentPermissions.GsonTypeAdapter(gson);
    }
}
