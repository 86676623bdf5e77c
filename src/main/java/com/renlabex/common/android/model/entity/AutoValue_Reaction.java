/*
 * Makes a Reaction Parcelable across ten fields of mixed kinds. The fields are strings, nested
 * Parcelables (User, Sticker, ReactionPermissions), Dates stored as Serializable, and a list of
 * Media. createFromParcel must consume exactly what writeToParcel produced, field by field in the
 * same order. A mismatch shifts every later read.
 */
package com.renlabex.common.android.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;
import java.util.List;

final class AutoValue_Reaction extends $AutoValue_Reaction {
  public static final Parcelable.Creator<AutoValue_Reaction> CREATOR = new Parcelable.Creator<AutoValue_Reaction>() {
    @Override
    public AutoValue_Reaction createFromParcel(final Parcel in) {
      return new AutoValue_Reaction(
          in.readString(),
          in.readInt() == 0 ? in.readString() : null,
          (User) in.readParcelable(Reaction.class.getClassLoader()),
          (Date) (in.readInt() == 0 ? in.readSerializable() : null),
          (Date) (in.readInt() == 0 ? in.readSerializable() : null),
          in.readInt() == 0 ? in.readString() : null,
          in.readInt() == 0 ? in.readString() : null,
          (List) in.readArrayList(Reaction.class.getClassLoader()),
          (Sticker) in.readParcelable(Reaction.class.getClassLoader()),
          (ReactionPermissions) in.readParcelable(Reaction.class.getClassLoader()));
    }

    @Override
    public AutoValue_Reaction[] newArray(final int size) {
      return new AutoValue_Reaction[size];
    }
  };

  AutoValue_Reaction(final String id, final String momentId, final User user, final Date createdAt,
      final Date updatedAt, final String type, final String text, final List<Media> media,
      final Sticker sticker, final ReactionPermissions permissions) {
    super(id, momentId, user, createdAt, updatedAt, type, text, media, sticker, permissions);
  }

  @Override
  public void writeToParcel(final Parcel dest, final int flags) {
    // id is written bare via writeString, which records null itself.
    dest.writeString(id());
    if (momentId() == null) {
      dest.writeInt(1);
    } else {
      dest.writeInt(0);
      dest.writeString(momentId());
    }
    dest.writeParcelable(user(), flags);
    if (createdAt() == null) {
      dest.writeInt(1);
    } else {
      dest.writeInt(0);
      dest.writeSerializable(createdAt());
    }
    if (updatedAt() == null) {
      dest.writeInt(1);
    } else {
      dest.writeInt(0);
      dest.writeSerializable(updatedAt());
    }
    if (type() == null) {
      dest.writeInt(1);
    } else {
      dest.writeInt(0);
      dest.writeString(type());
    }
    if (text() == null) {
      dest.writeInt(1);
    } else {
      dest.writeInt(0);
      dest.writeString(text());
    }
    // Media elements are written by their runtime type and rebuilt with Reaction's class loader on
    // read.
    dest.writeList((List) media());
    dest.writeParcelable(sticker(), flags);
    // permissions comes last, matching the final readParcelable in createFromParcel.
    dest.writeParcelable(permissions(), flags);
  }

  @Override
  public int describeContents() {
    return 0;
  }
}
