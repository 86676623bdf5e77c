/*
 * One entry in a daily routine, with a title, a description, an optional detail colour and Media,
 * the time it occurred and the id of the routine it belongs to; DailyRoutine holds a list of
 * these. Only the Gson adapter is declared for making instances.
 */
package com.renlabex.common.android.model.entity;

import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.auto.value.AutoValue;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.annotations.SerializedName;

import java.util.Date;

@AutoValue
public abstract class DailyRenvaVia implements Parcelable {
  @NonNull public abstract String id();
  @NonNull public abstract String title();
  @NonNull public abstract String description();
  /**
   * Kept as the string the API sends; nothing here parses it into a colour.
   */
  @Nullable @SerializedName("detail_colour") public abstract String detailColour();
  @Nullable @SerializedName("detail_medium") public abstract Media detailMedium();
  @NonNull @SerializedName("occurred_at") public abstract Date occurredAt();
  @NonNull @SerializedName("daily_routine_id") public abstract String dailyRoutineId();
  @Nullable @SerializedName("created_at") public abstract Date createdAt();
  @Nullable @SerializedName("updated_at") public abstract Date updatedAt();

  public static TypeAdapter<DailyRenvaVia> typeAdapter(Gson gson) {
    return new $AutoValue_DailyRenvaVia.GsonTypeAdapter(gson);
  }
}
