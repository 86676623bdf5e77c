/*
 * Announcement content made of a trigger regex, an HTML message, a title, a style and an optional
 * action list. Values come from JSON, from create or from the builder, and can be parcelled or
 * serialized.
 */
package com.renlabex.common.android.model.entity;

import android.os.Parcelable;
import android.support.annotation.Nullable;

import com.google.auto.value.AutoValue;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;
import java.util.regex.Pattern;

@AutoValue
public abstract class TakeoverAnnouncement implements Parcelable, Serializable {

  /**
   * title and style must be non-null, or the generated constructor throws NullPointerException;
   * the other three arguments may be null.
   */
  public static TakeoverAnnouncement create(Pattern triggerPath, String messageHtml, String title,
      TakeoverStyle style, List<TakeoverAction> actions) {
    return new AutoValue_TakeoverAnnouncement(triggerPath, messageHtml, title, style, actions);
  }

  /**
   * build throws IllegalStateException if setTitle or setStyle was never called; the other three
   * setters are optional.
   */
  public static Builder builder() {
    return new AutoValue_TakeoverAnnouncement.Builder();
  }

  public static TypeAdapter<TakeoverAnnouncement> typeAdapter(Gson gson) {
    return new AutoValue_TakeoverAnnouncement.GsonTypeAdapter(gson);
  }

  /**
   * A compiled Pattern read from trigger_path; null when the key is absent.
   */
  @Nullable
  @SerializedName("trigger_path")
  public abstract Pattern triggerPath();

  @Nullable
  @SerializedName("message_html")
  public abstract String messageHtml();

  /**
   * Required; a null title makes construction fail.
   */
  public abstract String title();

  /**
   * Required like title, so every announcement carries a TakeoverStyle.
   */
  public abstract TakeoverStyle style();

  @Nullable
  public abstract List<TakeoverAction> actions();

  @AutoValue.Builder
  public abstract static class Builder {
    public abstract Builder setActions(List<TakeoverAction> actions);
    public abstract Builder setMessageHtml(String messageHtml);
    public abstract Builder setStyle(TakeoverStyle style);
    public abstract Builder setTitle(String title);
    public abstract Builder setTriggerPath(Pattern triggerPath);
    public abstract TakeoverAnnouncement build();
  }
}
