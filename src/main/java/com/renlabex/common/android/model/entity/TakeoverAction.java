/*
 * Action shown with a takeover announcement: background and tint colours, a destination URI, a
 * title and a type string, all optional. Values come from JSON, from create or from the builder,
 * and can be passed on as Parcelable or Serializable.
 */
package com.renlabex.common.android.model.entity;

import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.support.annotation.StringDef;

import com.google.auto.value.AutoValue;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@AutoValue
public abstract class TakeoverAction implements Parcelable, Serializable {

  public static final String TYPE_CALL_TO_ACTION = "call_to_action";
  public static final String TYPE_DEFAULT = "default";

  /**
   * Arguments are positional and follow the generated constructor; all five are Strings, so a
   * swapped pair still compiles. Any of them may be null.
   */
  public static TakeoverAction create(String backgroundColor, String destinationUri,
      String tintColor, String title, String type) {
    return new AutoValue_TakeoverAction(backgroundColor, destinationUri, tintColor, title, type);
  }

  public static Builder builder() {
    return new AutoValue_TakeoverAction.Builder();
  }

  public static TypeAdapter<TakeoverAction> typeAdapter(Gson gson) {
    return new AutoValue_TakeoverAction.GsonTypeAdapter(gson);
  }

  @Nullable
  @SerializedName("background_color")
  public abstract String backgroundColor();

  @Nullable
  @SerializedName("destination_uri")
  public abstract String destinationUri();

  @Nullable
  @SerializedName("tint_color")
  public abstract String tintColor();

  @Nullable
  public abstract String title();

  /**
   * Expected to be one of the TYPE_ constants, but values read from JSON are not checked against
   * them.
   */
  @Nullable
  public abstract String type();

  @AutoValue.Builder
  public abstract static class Builder {
    public abstract Builder setBackgroundColor(String s);
    public abstract Builder setDestinationUri(String s);
    public abstract Builder setTintColor(String s);
    public abstract Builder setTitle(String s);
    public abstract Builder setType(String s);
    public abstract TakeoverAction build();
  }

  /**
   * Source retention means only lint and the compiler see this annotation; it is never enforced on
   * values read from JSON.
   */
  @Retention(RetentionPolicy.SOURCE)
  @StringDef({TYPE_DEFAULT, TYPE_CALL_TO_ACTION})
  @interface Type{};
}
