/*
 * One page of daily routines from the API, plus the token for fetching the next page.
 */
package com.renlabex.common.android.model.entity;

import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.auto.value.AutoValue;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.annotations.SerializedName;

import java.util.List;

@AutoValue
public abstract class DailyRoutinesResponse implements Parcelable {
  @NonNull @SerializedName("daily_routines") public abstract List<DailyRoutine> dailyRoutines();
  /**
   * Null when the JSON has no next_page_token, which is how a reader can tell there is no next
   * page to request.
   */
  @Nullable @SerializedName("next_page_token") public abstract String nextPageToken();

  public static TypeAdapter<DailyRoutinesResponse> typeAdapter(Gson gson) {
    return new $AutoValue_DailyRoutinesResponse.GsonTypeAdapter(gson);
  }
}
