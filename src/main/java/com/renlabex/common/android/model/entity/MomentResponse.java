/*
 * Immutable envelope whose JSON key moment holds a single Moment. It is built through create or
 * the Builder or read by the generated Gson adapter, and it is Parcelable so it can pass between
 * Android components.
 */
package com.renlabex.common.android.model.entity;

import android.os.Parcelable;

import com.google.auto.value.AutoValue;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;

@AutoValue
public abstract class MomentResponse implements Parcelable {

    public static MomentResponse create(Moment moment) {
        return new AutoValue_MomentResponse(moment);
    }

    public static Builder builder() {
        return new AutoValue_MomentResponse.Builder();
    }

    public static TypeAdapter<MomentResponse> typeAdapter(Gson gson) {
        return new AutoValue_MomentResponse.GsonTypeAdapter(gson);
    }

    public abstract Moment moment();

    @AutoValue.Builder
    public abstract static class Builder {

        public abstract Builder setMoment(Moment moment);

        public abstract MomentResponse build();
    }
}
