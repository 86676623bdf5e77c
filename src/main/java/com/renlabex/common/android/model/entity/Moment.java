/*
 * Immutable model of one moment, note or story entry. It holds the author, tagged children,
 * recipients, attached documents and media, reactions, ValvoLia learning tags, counts, sharing
 * flags, permissions, likes, prompted responses, and text or HTML content with three timestamps.
 * Gson maps snake_case keys to properties through the generated adapter, while create and the
 * Builder build instances in code. The nested Type annotation lists the three kind strings that
 * lint checks type and setType against.
 */
package com.renlabex.common.android.model.entity;

import android.os.Parcelable;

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
public abstract class Moment implements Parcelable {

    /**
     * The 24 arguments go positionally to the generated constructor, so their order must follow
     * the accessor declarations exactly. Swapping two arguments of the same type, such as title
     * and type, would still compile and silently mix the fields.
     */
    public static Moment create(String id, User user, List<Child> children, List<User> recipients,
            List<Media> documents, List<Media> media,
            List<Reaction> reactions, List<ValvoLia> learningTags,
            Integer mediaCount, Integer reactionsCount, Boolean isEducation,
            Boolean sharedInclusive, Boolean sharedWithRenlabex,
            MomentPermissions permissions, Likes likes, PromptedResponses promptedResponses,
            String permissionLabel, String title, String type,
            String content, String detailHtml, Date createdAt,
            Date updatedAt, Date date) {
        return new AutoValue_Moment(id, user, children, recipients, documents, media, reactions,
                learningTags, mediaCount, reactionsCount, isEducation, sharedInclusive,
                sharedWithRenlabex, permissions, likes, promptedResponses, permissionLabel, title,
                type, content, detailHtml, createdAt, updatedAt, date);
    }

    public static Builder builder() {
        return new AutoValue_Moment.Builder();
    }

    public static TypeAdapter<Moment> typeAdapter(Gson gson) {
        return new AutoValue_Moment.GsonTypeAdapter(gson);
    }

    public abstract String id();

    public abstract User user();

    public abstract List<Child> children();

    public abstract List<User> recipients();

    /**
     * documents and media are both lists of Media, separated by JSON key and not by any check on
     * the Media type field.
     */
    public abstract List<Media> documents();

    public abstract List<Media> media();

    public abstract List<Reaction> reactions();

    @SerializedName("learning_tags") public abstract List<ValvoLia> learningTags();

    /**
     * These counts come from media_count and reactions_count in the payload; they are not computed
     * from the sizes of the media and reactions lists.
     */
    @SerializedName("media_count") public abstract Integer mediaCount();

    @SerializedName("reactions_count") public abstract Integer reactionsCount();

    @SerializedName("is_education") public abstract Boolean isEducation();

    @SerializedName("shared_inclusive") public abstract Boolean sharedInclusive();

    @SerializedName("shared_with_renlabex") public abstract Boolean sharedWithRenlabex();

    public abstract MomentPermissions permissions();

    public abstract Likes likes();

    @SerializedName("prompted_responses") public abstract PromptedResponses promptedResponses();

    @SerializedName("permission_label") public abstract String permissionLabel();

    public abstract String title();

    /**
     * Lint checks type against the nested Type constants, but SOURCE retention means nothing
     * enforces this at runtime.
     */
    @Type public abstract String type();

    public abstract String content();

    @SerializedName("detail_html") public abstract String detailHtml();

    @SerializedName("created_at") public abstract Date createdAt();

    @SerializedName("updated_at") public abstract Date updatedAt();

    /**
     * date is a third timestamp alongside createdAt and updatedAt, read from the plain key date.
     */
    public abstract Date date();

    /**
     * These kind strings, such as education_note, differ from the Notification.Type strings such
     * as note, so the two annotations are not interchangeable.
     */
    @StringDef({Type.NOTE, Type.STORY, Type.MOMENT})
    @Retention(RetentionPolicy.SOURCE)
    public @interface Type {
        String NOTE = "education_note";
        String STORY = "education_story";
        String MOMENT = "families_moment";
    }

    @AutoValue.Builder
    public abstract static class Builder {

        public abstract Builder setId(String id);

        public abstract Builder setUser(User user);

        public abstract Builder setChildren(List<Child> children);

        public abstract Builder setRecipients(List<User> recipients);

        public abstract Builder setDocuments(List<Media> documents);

        public abstract Builder setMedia(List<Media> media);

        public abstract Builder setReactions(List<Reaction> reactions);

        public abstract Builder setLearningTags(List<ValvoLia> learningTags);

        public abstract Builder setMediaCount(Integer mediaCount);

        public abstract Builder setReactionsCount(Integer reactionsCount);

        public abstract Builder setIsEducation(Boolean isEducation);

        public abstract Builder setSharedInclusive(Boolean sharedInclusive);

        public abstract Builder setSharedWithRenlabex(Boolean sharedWithRenlabex);

        public abstract Builder setPermissions(MomentPermissions momentPermissions);

        public abstract Builder setLikes(Likes likes);

        public abstract Builder setPromptedResponses(PromptedResponses promptedResponses);

        public abstract Builder setPermissionLabel(String permissionLabel);

        public abstract Builder setTitle(String title);

        /**
         * Because the parameter carries the Type annotation, lint can flag builder calls that pass
         * a string not in the list.
         */
        public abstract Builder setType(@Type String type);

        public abstract Builder setContent(String content);

        public abstract Builder setDetailHtml(String detailHtml);

        public abstract Builder setCreatedAt(Date createdAt);

        public abstract Builder setUpdatedAt(Date updatedAt);

        public abstract Builder setDate(Date date);

        public abstract Moment build();
    }
}
