/*
 * Makes ReactionPermissions Parcelable; it holds two nullable Booleans, edit and delete. Each
 * Boolean is written as a presence flag followed, when present, by 1 for true or 0 for false.
 */
package com.renlabex.common.android.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

final class AutoValue_ReactionPermissions extends $AutoValue_ReactionPermissions {
  public static final Parcelable.Creator<AutoValue_ReactionPermissions> CREATOR = new Parcelable.Creator<AutoValue_ReactionPermissions>() {
    @Override
    public AutoValue_ReactionPermissions createFromParcel(final Parcel in) {
      return new AutoValue_ReactionPermissions(
          in.readInt() == 0 ? in.readInt() == 1 : null,
          in.readInt() == 0 ? in.readInt() == 1 : null);
    }

    @Override
    public AutoValue_ReactionPermissions[] newArray(final int size) {
      return new AutoValue_ReactionPermissions[size];
    }
  };

  AutoValue_ReactionPermissions(final Boolean edit, final Boolean delete) {
    super(edit, delete);
  }

  @Override
  public void writeToParcel(final Parcel dest, final int flags) {
    // For example, edit=false and delete=null write 0, 0, 1, which read back as false and null.
    if (edit() == null) {
      dest.writeInt(1);
    } else {
      dest.writeInt(0);
      dest.writeInt(edit() ? 1 : 0);
    }
    if (delete() == null) {
      dest.writeInt(1);
    } else {
      dest.writeInt(0);
      dest.writeInt(delete() ? 1 : 0);
    }
  }

  @Override
  public int describeContents() {
    return 0;
  }
}
