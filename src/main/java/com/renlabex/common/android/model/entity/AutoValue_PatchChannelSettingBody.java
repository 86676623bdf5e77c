/*
 * Lets PatchChannelSettingBody be passed as a Parcelable by storing its Boolean value as an int: 1
 * for true and 0 for false.
 */
package com.renlabex.common.android.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

final class AutoValue_PatchChannelSettingBody extends $AutoValue_PatchChannelSettingBody {

    public static final Parcelable.Creator<AutoValue_PatchChannelSettingBody> CREATOR = new Parcelable.Creator<AutoValue_PatchChannelSettingBody>() {
        @Override public AutoValue_PatchChannelSettingBody createFromParcel(Parcel in) {
            // Only an int equal to 1 reads back as true; 0 or any other number reads as false.
            return new AutoValue_PatchChannelSettingBody(
                    in.readInt() == 1
            );
        }

        @Override public AutoValue_PatchChannelSettingBody[] newArray(int size) {
            return new AutoValue_PatchChannelSettingBody[size];
        }
    };

    AutoValue_PatchChannelSettingBody(Boolean value) {
        super(value);
    }

    @Override public void writeToParcel(Parcel dest, int flags) {
        // value() is unboxed here, and true is written as 1 and false as 0.
        dest.writeInt(value() ? 1 : 0);
    }

    @Override public int describeContents() {
        return 0;
    }
}
