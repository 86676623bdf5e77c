/*
 * Immutable list of moments paired with a NotificationDateMeta from the JSON key meta. Gson reads
 * it through the generated adapter, and it is Parcelable so it can pass between components.
 */
package com.renlabex.common.android.model.entity;

import android.os.Parcelable;

import com.google.auto.value.AutoValue;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;

import java.util.List;

@AutoValue
public abstract class MomentsResponse implements Parcelable {

    public static MomentsResponse create(List<Moment> moments, NotificationDateMeta meta) {
        return new AutoValue_MomentsResponse(moments, meta);
    }

    public static Builder builder() {
        return new AutoValue_MomentsResponse.Builder();
    }

    public static TypeAdapter<MomentsResponse> typeAdapter(Gson gson) {
        return new AutoValue_MomentsResponse.GsonTypeAdapter(gson);
    }

    public abstract List<Moment> moments();

    /**
     * meta carries a single notification_date Date; it is not a page token like the one in
     * NextPageTokenMeta.
     */
    public abstract NotificationDateMeta meta();

    @AutoValue.Builder
    public abstract static class Builder {

        public abstract Builder setMoments(List<Moment> moments);

        public abstract Builder setMeta(NotificationDateMeta meta);

        public abstract MomentsResponse build();
    }
}
