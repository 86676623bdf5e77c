/*
 * Page of videos plus a next_page_token string; values come from JSON, create or the builder, and
 * are parcelable.
 */
package com.renlabex.common.android.model.entity;

import android.os.Parcelable;
import android.support.annotation.Nullable;

import com.google.auto.value.AutoValue;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.annotations.SerializedName;

import java.util.List;

@AutoValue
public abstract class VideosResponse implements Parcelable {

  /**
   * Null when the JSON has no videos key.
   */
  @Nullable
  public abstract List<Video> videos();

  @SerializedName("next_page_token")
  @Nullable
  public abstract String nextPageToken();

  /**
   * Either argument may be null.
   */
  public static VideosResponse create(List<Video> videos, String nextPageToken) {
    return new AutoValue_VideosResponse(videos, nextPageToken);
  }

  /**
   * No property is required, so build works with no setter called.
   */
  public static Builder builder() {
    return new AutoValue_VideosResponse.Builder();
  }

  public static TypeAdapter<VideosResponse> typeAdapter(Gson gson) {
    return new AutoValue_VideosResponse.GsonTypeAdapter(gson);
  }

  @AutoValue.Builder
  public abstract static class Builder {
    public abstract Builder setNextPageToken(String nextPageToken);

    public abstract Builder setVideos(List<Video> videos);

    public abstract VideosResponse build();
  }
}
