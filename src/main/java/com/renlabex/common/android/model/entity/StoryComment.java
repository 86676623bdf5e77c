/*
 * Comment on a story, read from JSON keys such as story_id and author_label, or built through
 * create(), which Reaction.storyComment() also calls to turn a reaction into this shape.
 */
package com.renlabex.common.android.model.entity;

import com.google.auto.value.AutoValue;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.annotations.SerializedName;

import java.util.Date;
import java.util.List;

@AutoValue
abstract public class StoryComment {

    abstract public String id();

    @SerializedName("story_id")
    abstract public String storyId();

    abstract public User user();

    @SerializedName("author_label")
    abstract public String authorLabel();

    abstract public String message();

    abstract public List<Media> media();

    @SerializedName("created_at")
    abstract public Date createdAt();

    @SerializedName("updated_at")
    abstract public Date updatedAt();

    abstract public StoryCommentPermissions permissions();

    static public TypeAdapter<StoryComment> typeAdapter(Gson gson) {
        return new AutoValue_StoryComment.GsonTypeAdapter(gson);
    }

    /**
     * Nine positional arguments in accessor order. The adjacent String pairs, id with storyId and
     * authorLabel with message, compile even if swapped, as do createdAt and updatedAt, so each
     * position must be matched by hand.
     */
    static public StoryComment create(String id,
                                      String storyId,
                                      User user,
                                      String authorLabel,
                                      String message,
                                      List<Media> media,
                                      Date createdAt,
                                      Date updatedAt,
                                      StoryCommentPermissions permissions) {
        return new AutoValue_StoryComment(
                id,
                storyId,
                user,
                authorLabel,
                message,
                media,
                createdAt,
                updatedAt,
                permissions
        );
    }
}
