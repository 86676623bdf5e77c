/*
 * A reaction carrying a moment_id, author, timestamps, type, text, media, a sticker and
 * permissions, read from JSON or assembled via the builder or create(). storyComment()
 * re-expresses it as a StoryComment, substituting defaults wherever a reaction field is null.
 */
package com.renlabex.common.android.model.entity;

import android.os.Parcelable;

import com.google.auto.value.AutoValue;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.annotations.SerializedName;
import com.renlabex.common.android.utility.Optional;

import java.util.Date;
import java.util.List;

@AutoValue
public abstract class Reaction implements Parcelable {

    public abstract String id();

    @SerializedName("moment_id")
    public abstract String momentId();

    public abstract User user();

    @SerializedName("created_at")
    public abstract Date createdAt();

    @SerializedName("updated_at")
    public abstract Date updatedAt();


    /**
     * Kept as a free String; storyComment() drops it, as it drops sticker.
     */
    public abstract String type();

    public abstract String text();

    public abstract List<Media> media();

    public abstract Sticker sticker();

    public abstract ReactionPermissions permissions();

    public static Builder builder() {
        return new $$AutoValue_Reaction.Builder();
    }

    public static TypeAdapter<Reaction> typeAdapter(Gson gson) {
        return new $AutoValue_Reaction.GsonTypeAdapter(gson);
    }

    @AutoValue.Builder
    public abstract static class Builder {
        public abstract Builder setId(String value);

        public abstract Builder setMomentId(String value);

        public abstract Builder setUser(User value);

        public abstract Builder setCreatedAt(Date value);

        public abstract Builder setUpdatedAt(Date value);

        public abstract Builder setType(String value);

        public abstract Builder setText(String value);

        public abstract Builder setMedia(List<Media> value);

        public abstract Builder setSticker(Sticker sticker);

        public abstract Builder setPermissions(ReactionPermissions permissions);

        public abstract Reaction build();
    }

    public static Reaction create(String id,
                                  String momentId,
                                  User user,
                                  Date createdAt,
                                  Date updatedAt,
                                  String type,
                                  String text,
                                  List<Media> media,
                                  Sticker sticker,
                                  ReactionPermissions permissions) {
        return new AutoValue_Reaction(id,
                momentId,
                user,
                createdAt,
                updatedAt,
                type,
                text,
                media,
                sticker,
                permissions);
    }

    /**
     * Fields map one to one where a counterpart exists: id stays id, momentId becomes storyId,
     * text becomes the message and media passes through unchanged. The permission flags are passed
     * edit first, then delete.
     */
    public StoryComment storyComment() {
        // Each gap gets a fallback: a null user becomes a User whose id is null_user, the author
        // label comes from the user's displayName, null createdAt or updatedAt become the current
        // time, and null permissions give false for both flags. Example: a reaction with no user,
        // dates or permissions yields a comment by null_user, stamped now, that can be neither
        // edited nor deleted.
        return StoryComment.create(
                id(),
                momentId(),
                Optional.ofNullable(user())
                        .orElseGet(() -> User.builder().setId("null_user").build()),
                Optional.ofNullable(user()).map(User::displayName).orElse(null),
                text(),
                media(),
                Optional.ofNullable(createdAt()).orElseGet(Date::new),
                Optional.ofNullable(updatedAt()).orElseGet(Date::new),
                StoryCommentPermissions.create(Optional.ofNullable(permissions())
                                .map(ReactionPermissions::edit)
                                .orElse(false),
                        Optional.ofNullable(permissions())
                                .map(ReactionPermissions::delete)
                                .orElse(false))
        );
    }
}
