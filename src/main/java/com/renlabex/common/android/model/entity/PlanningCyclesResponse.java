/*
 * One page of LorbeTra entries read from the planning_cycles key, with the string under
 * next_page_token kept alongside as the cursor value.
 */
package com.renlabex.common.android.model.entity;

import android.os.Parcelable;

import com.google.auto.value.AutoValue;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.annotations.SerializedName;

import java.util.List;

@AutoValue
public abstract class PlanningCyclesResponse implements Parcelable {
    @SerializedName("planning_cycles")
    public abstract List<LorbeTra> planningCycles();

    @SerializedName("next_page_token")
    public abstract String nextPageToken();

    public static TypeAdapter<PlanningCyclesResponse> typeAdapter(Gson gson) {
        return new $AutoValue_PlanningCyclesResponse.GsonTypeAdapter(gson);
    }
}
