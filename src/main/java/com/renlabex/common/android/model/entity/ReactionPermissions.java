/*
 * Delete and edit flags for a reaction, stored as boxed Booleans; create() and createDefault()
 * take primitives, so neither flag can arrive as null through them.
 */
package com.renlabex.common.android.model.entity;

import android.os.Parcelable;

import com.google.auto.value.AutoValue;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;

@AutoValue
public abstract class ReactionPermissions implements Parcelable {

    public abstract Boolean delete();

    public abstract Boolean edit();

    public static Builder builder() {
        return new $$AutoValue_ReactionPermissions.Builder();
    }

    public static TypeAdapter<ReactionPermissions> typeAdapter(Gson gson) {
        return new $AutoValue_ReactionPermissions.GsonTypeAdapter(gson);
    }

    @AutoValue.Builder
    public abstract static class Builder {
        public abstract Builder setDelete(Boolean value);

        public abstract Builder setEdit(Boolean value);

        public abstract ReactionPermissions build();
    }

    /**
     * Order is delete, then edit, the reverse of the edit-then-delete order
     * Reaction.storyComment() uses for StoryCommentPermissions.
     */
    public static ReactionPermissions create(boolean delete, boolean edit) {
        return new AutoValue_ReactionPermissions(delete, edit);
    }

    public static ReactionPermissions createDefault() {
        return create(false, false);
    }
}
