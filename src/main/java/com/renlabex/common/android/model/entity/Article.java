/*
 * Defines the immutable article value type, read from JSON through a Gson TypeAdapter and passed
 * between Android components as a Parcelable or Serializable. Instances come from builder or from
 * create, and create takes its parameters in a different order from the constructor it calls.
 */
package com.renlabex.common.android.model.entity;

import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public abstract class Article implements Parcelable, Serializable {
    public abstract String description();
    public abstract String title();
    public abstract String id();
    /**
     * The Gson adapter maps the JSON key target_url onto this property.
     */
    @SerializedName("target_url")
    public abstract String targetUrl();
    public abstract List<Media> media();
    public abstract ArticleSource source();

    public static Builder builder() {
        return new $$AutoValue_Article.Builder();
    }

    public abstract static class Builder {
        public abstract Article build();

        public abstract Builder setDescription(String description);

        public abstract Builder setId(String id);

        public abstract Builder setMedia(List<Media> media);

        public abstract Builder setSource(ArticleSource source);

        public abstract Builder setTargetUrl(String targetUrl);

        public abstract Builder setTitle(String title);
    }

    public static TypeAdapter<Article> typeAdapter(Gson gson) {
        return new $AutoValue_Article.GsonTypeAdapter(gson);
    }

    /**
     * Takes description, source, media, id, targetUrl, title and reorders them to description,
     * title, id, targetUrl, media, source for the constructor; swapping two of the four String
     * arguments at a call site still compiles.
     */
    public static Article create(
            String description,
            ArticleSource source,
            List<Media> media,
            String id,
            String targetUrl,
            String title
    ) {
        return new AutoValue_Article(description, title, id, targetUrl, media, source);
    }
}
