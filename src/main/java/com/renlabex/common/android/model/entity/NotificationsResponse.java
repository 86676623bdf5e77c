/*
 * One page of Notification items plus the string under next_page_token; that token is not
 * @Nullable, so AutoValue refuses a null token at construction.
 */
package com.renlabex.common.android.model.entity;

import android.os.Parcelable;

import com.google.auto.value.AutoValue;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.annotations.SerializedName;

import java.util.List;

@AutoValue
public abstract class NotificationsResponse implements Parcelable {
    public abstract List<Notification> notifications();

    @SerializedName("next_page_token")
    public abstract String nextPageToken();

    public static TypeAdapter<NotificationsResponse> typeAdapter(Gson gson) {
        return new $AutoValue_NotificationsResponse.GsonTypeAdapter(gson);
    }
}
