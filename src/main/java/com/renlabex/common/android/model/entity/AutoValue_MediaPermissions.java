/*
 * Parcels the share and save permissions for media. Each is a nullable Boolean, so three states
 * survive the trip: absent, true and false.
 */
package com.renlabex.common.android.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

final class AutoValue_MediaPermissions extends $AutoValue_MediaPermissions {

  public static final Parcelable.Creator<AutoValue_MediaPermissions> CREATOR
      = new Parcelable.Creator<AutoValue_MediaPermissions>() {
    @Override
    public AutoValue_MediaPermissions createFromParcel(Parcel in) {
      // Each Boolean takes up to two ints: a presence flag (0 present, 1 null) and, if present, 1
      // for true or 0 for false. For example, share=false is written as 0,0 and read back as (0 ==
      // 1), which is false; share=null is written as a single 1.
      return new AutoValue_MediaPermissions(
          (in.readInt() == 0) ? (in.readInt() == 1) : null,
          (in.readInt() == 0) ? (in.readInt() == 1) : null
          );
    }

    @Override
    public AutoValue_MediaPermissions[] newArray(int size) {
      return new AutoValue_MediaPermissions[size];
    }
  };

  AutoValue_MediaPermissions(
      Boolean share,
      Boolean save) {
    super(share, save);
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // The order share then save must match the reads in CREATOR.
    if (share() == null) {
      dest.writeInt(1);
    } else {
      dest.writeInt(0);
      dest.writeInt(share() ? 1 : 0);
    }
    if (save() == null) {
      dest.writeInt(1);
    } else {
      dest.writeInt(0);
      dest.writeInt(save() ? 1 : 0);
    }
  }

  @Override
  public int describeContents() {
    return 0;
  }

}
