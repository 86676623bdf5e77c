/*
 * Immutable paging metadata holding the next_page_token string. The generated Gson adapter reads
 * it from JSON, or it is built with create or the Builder.
 */
package com.renlabex.common.android.model.entity;

import android.os.Parcelable;
import android.support.annotation.Nullable;

import com.google.auto.value.AutoValue;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.annotations.SerializedName;

@AutoValue
public abstract class NextPageTokenMeta implements Parcelable {

    public static NextPageTokenMeta create(final String nextPageToken) {
        return new AutoValue_NextPageTokenMeta(nextPageToken);
    }

    public static Builder builder() {
        return new AutoValue_NextPageTokenMeta.Builder();
    }

    public static TypeAdapter<NextPageTokenMeta> typeAdapter(Gson gson) {
        return new AutoValue_NextPageTokenMeta.GsonTypeAdapter(gson);
    }

    /**
     * Marked Nullable, so a null or missing next_page_token is accepted, and callers must check
     * for null before using it.
     */
    @Nullable
    @SerializedName("next_page_token") public abstract String nextPageToken();

    @AutoValue.Builder
    public abstract static class Builder {

        public abstract Builder setNextPageToken(String nextPageToken);

        public abstract NextPageTokenMeta build();
    }
}
