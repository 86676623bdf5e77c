/*
 * Describes where an article came from: its id, title, series id, image URL and date. It supports
 * Parcelable and Serializable and has a Gson adapter for JSON, and instances come from builder or
 * create.
 */
package com.renlabex.common.android.model.entity;

import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Date;

public abstract class ArticleSource implements Parcelable, Serializable {
    public abstract String id();
    public abstract String title();
    /**
     * The JSON keys series_id and image_url map to these camel-case properties.
     */
    @SerializedName("series_id")
    public abstract String seriesId();
    @SerializedName("image_url")
    public abstract String imageUrl();
    public abstract Date date();

    public static Builder builder() {
        return new $$AutoValue_ArticleSource.Builder();
    }

    public abstract static class Builder {

        public abstract ArticleSource build();

        public abstract Builder setDate(Date date);

        public abstract Builder setId(String id);

        public abstract Builder setImageUrl(String imageUrl);

        public abstract Builder setSeriesId(String seriesId);

        public abstract Builder setTitle(String title);
    }

    public static TypeAdapter<ArticleSource> typeAdapter(Gson gson) {
        return new $AutoValue_ArticleSource.GsonTypeAdapter(gson);
    }

    /**
     * Parameters arrive as id, imageUrl, seriesId, title, date but are passed on as id, title,
     * seriesId, imageUrl, date; four are Strings, so a swapped argument still compiles.
     */
    public static ArticleSource create(String id, String imageUrl, String seriesId, String title, Date date) {
        return new AutoValue_ArticleSource(id, title, seriesId, imageUrl, date);
    }
}
