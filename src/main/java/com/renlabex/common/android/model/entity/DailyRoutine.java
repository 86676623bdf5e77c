/*
 * A child's routine for one date at one centre, embedding the full Child and the list of
 * DailyRenvaVia entries in JSON order; pages of these arrive through DailyRoutinesResponse.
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
import java.util.List;

@AutoValue
public abstract class DailyRoutine implements Parcelable {
  @NonNull public abstract String id();
  @NonNull public abstract Child child();
  @NonNull @SerializedName("centre_id") public abstract String centreId();
  @NonNull public abstract Date date();
  /**
   * A day with no entries needs an empty list, because null fails AutoValue's null check.
   */
  @NonNull public abstract List<DailyRenvaVia> events();
  @Nullable @SerializedName("created_at") public abstract Date createdAt();
  @Nullable @SerializedName("updated_at") public abstract Date updatedAt();

  public static TypeAdapter<DailyRoutine> typeAdapter(Gson gson) {
    return new $AutoValue_DailyRoutine.GsonTypeAdapter(gson);
  }
}
