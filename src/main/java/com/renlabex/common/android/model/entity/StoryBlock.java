/*
 * One unit of story content. The Type constants spell the same strings as the JSON keys of the six
 * @Nullable block properties, for example media_group for mediaGroup() and text for text().
 */
package com.renlabex.common.android.model.entity;

import androidx.annotation.Nullable;
import androidx.annotation.StringDef;

import com.google.auto.value.AutoValue;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.annotations.SerializedName;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@AutoValue
public abstract class StoryBlock {

    public abstract String id();

    public abstract String type();

    @Nullable
    abstract public TextBlock text();

    @Nullable
    abstract public TitleBlock title();

    @Nullable
    abstract public MediaBlock media();

    @Nullable
    @SerializedName("media_group")
    abstract public MediaGroupBlock mediaGroup();

    @Nullable
    @SerializedName("horizontal_layout")
    abstract public HorizontalLayoutBlock horizontalLayout();

    @Nullable
    @SerializedName("vertical_layout")
    abstract public VerticalLayoutBlock verticalLayout();

    public static TypeAdapter<StoryBlock> typeAdapter(Gson gson) {
        return new AutoValue_StoryBlock.GsonTypeAdapter(gson);
    }

    /**
     * Source retention: lint checks these values at annotated use sites, but type() is an
     * unchecked String at runtime.
     */
    @Retention(RetentionPolicy.SOURCE)
    @StringDef({Type.TEXT, Type.TITLE, Type.MEDIA, Type.MEDIA_GROUP, Type.HORIZONTAL_LAYOUT, Type.VERTICAL_LAYOUT})
    public @interface Type {
        String TEXT = "text";
        String TITLE = "title";
        String MEDIA = "media";
        String MEDIA_GROUP = "media_group";
        String HORIZONTAL_LAYOUT = "horizontal_layout";
        String VERTICAL_LAYOUT = "vertical_layout";
    }
}
