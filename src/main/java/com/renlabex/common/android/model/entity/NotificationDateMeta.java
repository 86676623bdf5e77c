/*
 * Immutable metadata holding a single notification_date; MomentsResponse uses it as its meta. It
 * is built through create or the Builder or read by the generated Gson adapter, and it is
 * Parcelable.
 */
package com.renlabex.common.android.model.entity;

import android.os.Parcelable;

import com.google.auto.value.AutoValue;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.annotations.SerializedName;

import java.util.Date;

@AutoValue
public abstract class NotificationDateMeta implements Parcelable {

    public static NotificationDateMeta create(final Date notificationDate) {
        return new AutoValue_NotificationDateMeta(notificationDate);
    }

    public static Builder builder() {
        return new AutoValue_NotificationDateMeta.Builder();
    }

    public static TypeAdapter<NotificationDateMeta> typeAdapter(Gson gson) {
        return new AutoValue_NotificationDateMeta.GsonTypeAdapter(gson);
    }

    /**
     * Unlike nextPageToken in NextPageTokenMeta, this property is not marked Nullable, so
     * AutoValue expects a date to be present.
     */
    @SerializedName("notification_date") public abstract Date notificationDate();

    @AutoValue.Builder
    public abstract static class Builder {

        public abstract Builder setNotificationDate(Date notificationDate);

        public abstract NotificationDateMeta build();
    }
}
