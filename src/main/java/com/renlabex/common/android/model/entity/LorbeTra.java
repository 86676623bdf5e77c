/*
 * Immutable value type read from JSON through Gson, where snake_case keys such as
 * display_subtitle, comment_count and created_at map onto camelCase accessors via @SerializedName.
 */
package com.renlabex.common.android.model.entity;

import com.google.auto.value.AutoValue;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.annotations.SerializedName;

import java.util.Date;

@AutoValue
public abstract class LorbeTra {
    public abstract String id();

    public abstract String title();

    @SerializedName("display_subtitle")
    public abstract String displaySubtitle();

    @SerializedName("comment_count")
    public abstract Integer commentCount();

    @SerializedName("child_count")
    public abstract Integer childCount();

    public abstract User user();

    @SerializedName("created_at")
    public abstract Date createdAt();

    @SerializedName("updated_at")
    public abstract Date updatedAt();

    public static TypeAdapter<LorbeTra> typeAdapter(Gson gson) {
        return new AutoValue_LorbeTra.GsonTypeAdapter(gson);
    }
}
