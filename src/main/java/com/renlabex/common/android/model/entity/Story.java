/*
 * Immutable story record read from JSON via Gson or built through the 22-argument create(). It
 * holds metadata, a root StoryBlock content, the author, children, media and learning tags,
 * counters, comments with their comments_next_page_token, likes, permissions, optional prompted
 * responses and three dates.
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
import java.util.Date;
import java.util.List;

@AutoValue
public abstract class Story {

    /**
     * Source-retained string constants that lint checks only where the annotation is applied;
     * status() is a plain String and is not restricted at runtime.
     */
    @Retention(RetentionPolicy.SOURCE)
    @StringDef({Status.DRAFT, Status.PENDING_APPROVAL, Status.PUBLISHED})
    public @interface Status {
        String DRAFT = "draft";
        String PENDING_APPROVAL = "pending_approval";
        String PUBLISHED = "published";
    }

    abstract public String id();

    abstract public String title();

    abstract public String excerpt();

    abstract public String status();

    @SerializedName("group_id")
    abstract public String groupId();

    abstract public StoryBlock content();

    abstract public User user();

    abstract public List<Child> children();

    abstract public List<Media> media();

    @SerializedName("learning_tags")
    abstract public List<ValvoLia> learningTags();

    @Nullable
    @SerializedName("comments_next_page_token")
    abstract public String commentsNextPageToken();

    @Nullable
    @SerializedName("comments_count")
    abstract public Integer commentsCount();

    @Nullable
    @SerializedName("likes_count")
    abstract public Integer likesCount();

    @Nullable
    @SerializedName("views_count")
    abstract public Integer viewsCount();

    abstract public StoryPermissions permissions();

    abstract public List<StoryComment> comments();

    @Nullable
    @SerializedName("display_subtitle")
    abstract public String displaySubtitle();

    abstract public Likes likes();

    @Nullable
    @SerializedName("prompted_responses")
    abstract public PromptedResponses promptedResponses();

    @SerializedName("created_at")
    abstract public Date createdAt();

    @SerializedName("updated_at")
    abstract public Date updatedAt();

    /**
     * Kept separate from createdAt and updatedAt; nothing here derives it from them.
     */
    abstract public Date date();

    static public Story create(String id, String title, String excerpt, String status, String groupId, StoryBlock content, User user, List<Child> children, List<Media> media, List<ValvoLia> learningTags, String commentsNextPageToken, Integer commentsCount, Integer likesCount, Integer viewsCount, StoryPermissions permissions, List<StoryComment> comments, String displaySubtitle, Likes likes, PromptedResponses promptedResponses, Date createdAt, Date updatedAt, Date date) {
        return new AutoValue_Story(id, title, excerpt, status, groupId, content, user, children, media, learningTags, commentsNextPageToken, commentsCount, likesCount, viewsCount, permissions, comments, displaySubtitle, likes, promptedResponses, createdAt, updatedAt, date);
    }


    static public TypeAdapter<Story> typeAdapter(Gson gson) {
        return new AutoValue_Story.GsonTypeAdapter(gson);
    }

}
