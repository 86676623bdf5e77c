/*
 * Parcels five nullable Boolean permissions for a moment: edit, delete, and reacting with text,
 * media or sticker. Each is written as a flag pair so that null stays distinct from false, and
 * CREATOR reads them back in the same order as writeToParcel.
 */
package com.renlabex.common.android.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

final class AutoValue_MomentPermissions extends $AutoValue_MomentPermissions {

  public static final Parcelable.Creator<AutoValue_MomentPermissions> CREATOR
      = new Parcelable.Creator<AutoValue_MomentPermissions>() {
    @Override
    public AutoValue_MomentPermissions createFromParcel(Parcel in) {
      // Five pairs are read in the order edit, delete, reactText, reactMedia, reactSticker. For
      // example, edit=true arrives as flag 0 then 1 and gives true. A null value arrives as flag 1
      // alone, so its value int is never read.
      return new AutoValue_MomentPermissions(
          (in.readInt() == 0) ? (in.readInt() == 1) : null,
          (in.readInt() == 0) ? (in.readInt() == 1) : null,
          (in.readInt() == 0) ? (in.readInt() == 1) : null,
          (in.readInt() == 0) ? (in.readInt() == 1) : null,
          (in.readInt() == 0) ? (in.readInt() == 1) : null
          );
    }

    @Override
    public AutoValue_MomentPermissions[] newArray(int size) {
      return new AutoValue_MomentPermissions[size];
    }
  };

  AutoValue_MomentPermissions(
      Boolean edit,
      Boolean delete,
      Boolean reactText,
      Boolean reactMedia,
      Boolean reactSticker) {
    super(edit, delete, reactText, reactMedia, reactSticker);
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // Each permission writes 1 for null, or 0 followed by 1 or 0. A parcel with all five set is
    // ten ints long; with all five null it is five ints.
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
    if (reactText() == null) {
      dest.writeInt(1);
    } else {
      dest.writeInt(0);
      dest.writeInt(reactText() ? 1 : 0);
    }
    if (reactMedia() == null) {
      dest.writeInt(1);
    } else {
      dest.writeInt(0);
      dest.writeInt(reactMedia() ? 1 : 0);
    }
    if (reactSticker() == null) {
      dest.writeInt(1);
    } else {
      dest.writeInt(0);
      dest.writeInt(reactSticker() ? 1 : 0);
    }
  }

  @Override
  public int describeContents() {
    return 0;
  }

}
