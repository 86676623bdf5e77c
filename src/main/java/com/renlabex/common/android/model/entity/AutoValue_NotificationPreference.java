/*
 * Lets NotificationPreference be passed as a Parcelable. It writes id and type as strings, then
 * the boolean preference and the single-select preference as nested Parcelables, and reads all
 * four back in that order. The nested values are loaded with NotificationPreference's class
 * loader, and either one may be null.
 */
package com.renlabex.common.android.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

final class AutoValue_NotificationPreference extends $AutoValue_NotificationPreference {

    public static final Parcelable.Creator<AutoValue_NotificationPreference> CREATOR = new Parcelable.Creator<AutoValue_NotificationPreference>() {
        @Override public AutoValue_NotificationPreference createFromParcel(Parcel in) {
            // Reads id, type, bool and singleSelect in exactly the order writeToParcel writes
            // them.
            return new AutoValue_NotificationPreference(
                    in.readString(),
                    in.readString(),
                    (BooleanPreference) in.readParcelable(NotificationPreference.class.getClassLoader()),
                    (SingleSelectPreference) in.readParcelable(NotificationPreference.class.getClassLoader())
            );
        }

        @Override public AutoValue_NotificationPreference[] newArray(int size) {
            return new AutoValue_NotificationPreference[size];
        }
    };

    AutoValue_NotificationPreference(String id, String type, BooleanPreference bool, SingleSelectPreference singleSelect) {
        super(id, type, bool, singleSelect);
    }

    @Override public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id());
        dest.writeString(type());
        // boolean_() is the accessor that returns the value passed in as bool.
        dest.writeParcelable(boolean_(), flags);
        dest.writeParcelable(singleSelect(), flags);
    }

    @Override public int describeContents() {
        return 0;
    }
}
