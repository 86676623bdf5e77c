/*
 * Immutable AutoValue wrapper holding one LatestActivity. It is built through create or the
 * Builder, read and written by the generated Gson type adapter, and Parcelable so it can pass
 * between Android components.
 */
package com.renlabex.common.android.model.entity;

import android.os.Parcelable;

import com.google.auto.value.AutoValue;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.annotations.SerializedName;

@AutoValue
public abstract class LatestActivityResponse implements Parcelable {

    public static LatestActivityResponse create(LatestActivity latestActivity) {
        return new AutoValue_LatestActivityResponse(latestActivity);
    }

    public static Builder builder() {
        return new AutoValue_LatestActivityResponse.Builder();
    }

    public static TypeAdapter<LatestActivityResponse> typeAdapter(Gson gson) {
        return new AutoValue_LatestActivityResponse.GsonTypeAdapter(gson);
    }

    /**
     * Gson maps this property to the JSON key latest_activity instead of to the Java method name.
     */
    @SerializedName("latest_activity")
    public abstract LatestActivity latestActivity();

    @AutoValue.Builder
    public abstract static class Builder {

        public abstract Builder setLatestActivity(LatestActivity latestActivity);

        public abstract LatestActivityResponse build();
    }
}
