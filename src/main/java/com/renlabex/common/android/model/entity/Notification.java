/*
 * Notification record read from JSON, holding an id, title and message text, timestamps, a profile
 * Media, a type string, and one Nullable payload per kind: story, community post, conversation,
 * moment, note or lorbeTra. toDatabaseValue copies every field, together with the caller's user
 * id, into a notification.data.Notification. notificationType maps the raw type string onto the
 * known Type constants.
 */
package com.renlabex.common.android.model.entity;

import android.os.Parcelable;

import androidx.annotation.Nullable;
import androidx.annotation.StringDef;

import com.google.auto.value.AutoValue;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.annotations.SerializedName;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Date;

@AutoValue
public abstract class Notification implements Parcelable {

    public static TypeAdapter<Notification> typeAdapter(Gson gson) {
        return new AutoValue_Notification.GsonTypeAdapter(gson);
    }

    public abstract String id();

    public abstract String title();

    public abstract String message();

    @SerializedName("created_at") public abstract Date createdAt();

    @SerializedName("updated_at") public abstract Date updatedAt();

    /**
     * Unlike createdAt and updatedAt, viewedAt may be null, and toDatabaseValue passes it through
     * unchanged.
     */
    @Nullable @SerializedName("viewed_at")
    public abstract Date viewedAt();

    @SerializedName("profile_medium") public abstract Media profileMedium();

    @Type public abstract String type();

    @Nullable public abstract StoryNotification story();

    @Nullable @SerializedName("community_post")
    public abstract CommunityPostNotification communityPost();

    @Nullable public abstract ConversationNotification conversation();

    @Nullable public abstract MomentNotification moment();

    @Nullable public abstract NoteNotification note();

    /**
     * The JSON key planning_cycle fills the lorbeTra property.
     */
    @Nullable @SerializedName("planning_cycle")
    public abstract LorbeTraNotification lorbeTra();

    /**
     * Argument order follows the notification.data.Notification constructor, with userId inserted
     * second. The Nullable payloads are passed through even when they are null.
     */
    public notification.data.Notification toDatabaseValue(long userId) {
        return new notification.data.Notification(id(), userId, profileMedium(),
                title(), message(), createdAt(), updatedAt(), viewedAt(), type(),
                story(), communityPost(), conversation(), moment(), note(), lorbeTra());
    }

    public String notificationType() {
        // type() must not be null, because a switch on a null String throws NullPointerException.
        // A known string returns its matching constant and any other string returns unknown:
        // planning_cycle stays planning_cycle, while an unlisted value such as reminder becomes
        // unknown.
        switch (type()) {
            case Type.STORY:
                return Type.STORY;
            case Type.CONVERSATION:
                return Type.CONVERSATION;
            case Type.MOMENT:
                return Type.MOMENT;
            case Type.NOTE:
                return Type.NOTE;
            case Type.COMMUNITY_POST:
                return Type.COMMUNITY_POST;
            case Type.PLANNING_CYCLE:
                return Type.PLANNING_CYCLE;
            default:
                return Type.UNKNOWN;
        }
    }

    @StringDef({Type.STORY, Type.CONVERSATION, Type.COMMUNITY_POST, Type.MOMENT, Type.NOTE, Type
            .PLANNING_CYCLE, Type.UNKNOWN})
    @Retention(RetentionPolicy.SOURCE)
    public @interface Type {

        String STORY = "story";
        String CONVERSATION = "conversation";
        String COMMUNITY_POST = "community_post";
        String MOMENT = "moment";
        String NOTE = "note";
        String PLANNING_CYCLE = "planning_cycle";
        String UNKNOWN = "unknown";
    }
}
