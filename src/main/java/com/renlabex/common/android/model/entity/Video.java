/*
 * Video metadata with null-tolerant helpers for duration and thumbnail URL. Values come from JSON,
 * from create or from the builder.
 */
package com.renlabex.common.android.model.entity;

import android.os.Parcelable;
import android.support.annotation.Nullable;

import com.google.auto.value.AutoValue;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.annotations.SerializedName;
import com.renlabex.common.android.utility.Objects;

@AutoValue
public abstract class Video implements Parcelable {

  @Nullable
  public abstract String description();

  public abstract String id();

  @Nullable
  public abstract String title();

  @Nullable
  public abstract Integer duration();

  @SerializedName("thumbnail_urls")
  @Nullable
  public abstract VideoThumbnails thumbnailUrls();

  /**
   * Reads duration() once into a local and maps null to 0: null gives 0, 95 gives 95.
   */
  public int safeDuration() {
    Integer duration = duration();
    return (duration != null) ? duration : 0;
  }

  /**
   * Returns null without calling Objects.firstNonNull when there are no thumbnails. Otherwise it
   * passes the four URLs in the order high, medium, default, standard.
   */
  public String safeLargeImageUrl() {
    VideoThumbnails thumbnails = thumbnailUrls();
    return thumbnails != null
        ? Objects.firstNonNull(thumbnails.high(), thumbnails.medium(), thumbnails.defaultUrl(),
        thumbnails.standard()) : null;
  }

  /**
   * id must be non-null, or the generated constructor throws NullPointerException; the other
   * arguments may be null.
   */
  public static Video create(String description, String id, String title, Integer duration,
      VideoThumbnails thumbnails) {
    return new AutoValue_Video(description, id, title, duration, thumbnails);
  }

  /**
   * build throws IllegalStateException unless setId was called.
   */
  public static Builder builder() {
    return new AutoValue_Video.Builder();
  }

  public static TypeAdapter<Video> typeAdapter(Gson gson) {
    return new AutoValue_Video.GsonTypeAdapter(gson);
  }

  @AutoValue.Builder
  public abstract static class Builder {

    public abstract Builder setDescription(String description);

    public abstract Builder setDuration(Integer duration);

    public abstract Builder setId(String id);

    public abstract Builder setTitle(String title);

    public abstract Builder setThumbnailUrls(VideoThumbnails thumbnailUrls);

    public abstract Video build();
  }
}
