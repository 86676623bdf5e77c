/*
 * Lets NotificationPreferences be passed as a Parcelable by writing its emails list and then its
 * pushes list, and reading them back in the same order. Each element is stored by Parcel's generic
 * list writer, so the elements must themselves be values Parcel can write, such as Parcelables.
 */
package com.renlabex.common.android.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

final class AutoValue_NotificationPreferences extends $AutoValue_NotificationPreferences {

    public static final Parcelable.Creator<AutoValue_NotificationPreferences> CREATOR = new Parcelable.Creator<AutoValue_NotificationPreferences>() {
        @Override public AutoValue_NotificationPreferences createFromParcel(Parcel in) {
            // readArrayList yields an untyped ArrayList that is passed as
            // List<NotificationPreference>. Element classes are resolved with
            // NotificationPreferences' class loader.
            return new AutoValue_NotificationPreferences(
                    in.readArrayList(NotificationPreferences.class.getClassLoader()),
                    in.readArrayList(NotificationPreferences.class.getClassLoader())
            );
        }

        @Override public AutoValue_NotificationPreferences[] newArray(int size) {
            return new AutoValue_NotificationPreferences[size];
        }
    };

    AutoValue_NotificationPreferences(List<NotificationPreference> emails, List<NotificationPreference> pushes) {
        super(emails, pushes);
    }

    @Override public void writeToParcel(Parcel dest, int flags) {
        // emails must come before pushes to match the read order in the CREATOR.
        dest.writeList(emails());
        dest.writeList(pushes());
    }

    @Override public int describeContents() {
        return 0;
    }
}
