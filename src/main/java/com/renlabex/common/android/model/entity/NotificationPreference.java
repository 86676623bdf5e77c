/*
 * Describes one notification setting whose payload sits under a JSON key equal to a type string.
 * TYPE_BOOLEAN and TYPE_SINGLE_SELECT serve both as the allowed type values and as the
 * @SerializedName keys of the two payload properties. Instances come from Gson, the builder or
 * create().
 */
package com.renlabex.common.android.model.entity;

import android.os.Parcelable;

import androidx.annotation.StringDef;

import com.google.auto.value.AutoValue;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.annotations.SerializedName;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@AutoValue
public abstract class NotificationPreference implements Parcelable {
    public static final String TYPE_SINGLE_SELECT = "single_select";
    public static final String TYPE_BOOLEAN = "boolean";

    /**
     * Source retention means the constraint exists only for lint on annotated use sites; type() is
     * a plain String and holds whatever the JSON carries.
     */
    @Retention(RetentionPolicy.SOURCE)
    @StringDef({TYPE_SINGLE_SELECT, TYPE_BOOLEAN})
    public @interface NotificationPreferenceType {
    }

    public abstract String id();

    public abstract String type();

    /**
     * The trailing underscore is needed because boolean is a Java keyword, while the JSON key
     * keeps the keyword spelling.
     */
    @SerializedName(TYPE_BOOLEAN)
    public abstract BooleanPreference boolean_();

    @SerializedName(TYPE_SINGLE_SELECT)
    public abstract SingleSelectPreference singleSelect();

    public static Builder builder() {
        return new $$AutoValue_NotificationPreference.Builder();
    }

    public static TypeAdapter<NotificationPreference> typeAdapter(Gson gson) {
        return new $AutoValue_NotificationPreference.GsonTypeAdapter(gson);
    }

    @AutoValue.Builder
    public abstract static class Builder {
        public abstract Builder setId(String id);

        public abstract Builder setType(String type);

        public abstract Builder setBoolean_(BooleanPreference booleanPreference);

        public abstract Builder setSingleSelect(SingleSelectPreference singleSelectPreference);

        public abstract NotificationPreference build();
    }

    public static NotificationPreference create(String id, String type, BooleanPreference booleanBlock, SingleSelectPreference singleSelectBlock) {
        return new AutoValue_NotificationPreference(id, type, booleanBlock, singleSelectBlock);
    }
}
