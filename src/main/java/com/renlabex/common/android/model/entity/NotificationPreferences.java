/*
 * Groups notification settings into two lists, emails and pushes, taken from JSON keys of the same
 * names because neither accessor carries @SerializedName.
 */
package com.renlabex.common.android.model.entity;

import android.os.Parcelable;

import com.google.auto.value.AutoValue;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;

import java.util.List;

@AutoValue
public abstract class NotificationPreferences implements Parcelable {

    public abstract List<NotificationPreference> emails();

    public abstract List<NotificationPreference> pushes();

    public static Builder builder() {
        return new $$AutoValue_NotificationPreferences.Builder();
    }

    public static TypeAdapter<NotificationPreferences> typeAdapter(Gson gson) {
        return new $AutoValue_NotificationPreferences.GsonTypeAdapter(gson);
    }

    @AutoValue.Builder
    public abstract static class Builder {
        public abstract Builder setEmails(List<NotificationPreference> newList);

        public abstract Builder setPushes(List<NotificationPreference> newList);

        public abstract NotificationPreferences build();
    }

    public static NotificationPreferences create(List<NotificationPreference> emails, List<NotificationPreference> pushes) {
        return new AutoValue_NotificationPreferences(emails, pushes);
    }

}
