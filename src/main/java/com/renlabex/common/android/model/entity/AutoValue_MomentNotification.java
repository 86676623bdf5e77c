/*
 * Parcels a moment notification made of an action, a moment id and an optional reaction id,
 * reading them back in the order they were written.
 */
package com.renlabex.common.android.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

final class AutoValue_MomentNotification extends $AutoValue_MomentNotification {

  public static final Parcelable.Creator<AutoValue_MomentNotification> CREATOR
      = new Parcelable.Creator<AutoValue_MomentNotification>() {
    @Override
    public AutoValue_MomentNotification createFromParcel(Parcel in) {
      // action and momentId are read directly, while reactionId is preceded by a presence int: 0
      // means a string follows, and 1 means null.
      return new AutoValue_MomentNotification(
          in.readString(),
          in.readString(),
          (in.readInt() == 0) ? in.readString() : null
          );
    }

    @Override
    public AutoValue_MomentNotification[] newArray(int size) {
      return new AutoValue_MomentNotification[size];
    }
  };

  AutoValue_MomentNotification(
      String action,
      String momentId,
      String reactionId) {
    super(action, momentId, reactionId);
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // action and momentId rely on writeString's own null handling. Only reactionId gets an
    // explicit flag, so the reader must consume that int before its string.
    dest.writeString(action());
    dest.writeString(momentId());
    if (reactionId() == null) {
      dest.writeInt(1);
    } else {
      dest.writeInt(0);
      dest.writeString(reactionId());
    }
  }

  @Override
  public int describeContents() {
    return 0;
  }

}
