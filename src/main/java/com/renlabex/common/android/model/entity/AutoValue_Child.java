/*
 * Parcels a Child with its twenty fields written in constructor order and read back in that order
 * by CREATOR. Nullable strings, Booleans and Dates carry a leading int flag: 0 means a value
 * follows, and 1 means null with nothing after it. Nested Media and ChildPermissions rely on
 * writeParcelable's own null handling, and the lists go through writeList. A Parcel has no field
 * names, so any field change must be made in writer and reader together, or every later entry is
 * misread.
 */
package com.renlabex.common.android.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.renlabex.common.android.data.api.entity.AttendanceDay;

import java.util.Date;
import java.util.List;

final class AutoValue_Child extends $AutoValue_Child {

  public static final Parcelable.Creator<AutoValue_Child> CREATOR
      = new Parcelable.Creator<AutoValue_Child>() {
    @Override
    public AutoValue_Child createFromParcel(Parcel in) {
      // Each flagged field is read as flag, then value. For a null gender the writer stored only
      // 1, so readInt() == 0 is false and null is used without consuming a string, which keeps the
      // later reads aligned.
      return new AutoValue_Child(in.readString()
      , in.readInt() == 0 ? in.readString() : null
      , in.readInt() == 0 ? in.readString() : null
      , (Media) in.readParcelable(Child.class.getClassLoader())
      , in.readInt() == 0 ? in.readString() : null
      , in.readInt() == 0 ? in.readString() : null
      , in.readInt() == 0 ? in.readString() : null
      , in.readInt() == 0 ? in.readString() : null
      , in.readInt() == 0 ? in.readString() : null
      , in.readInt() == 0 ? in.readString() : null
      , in.readInt() == 0 ? in.readInt() == 1 : null
      , in.readInt() == 0 ? in.readInt() == 1 : null
      , in.readInt() == 0 ? in.readInt() == 1 : null
      , in.readArrayList(Child.class.getClassLoader())
      , in.readArrayList(Child.class.getClassLoader())
      , in.readArrayList(Child.class.getClassLoader())
      , in.readArrayList(Child.class.getClassLoader())
      , in.readInt() == 0 ? (Date) in.readSerializable() : null
      , in.readInt() == 0 ? (Date) in.readSerializable() : null
      , (ChildPermissions) in.readParcelable(Child.class.getClassLoader()));
    }

    @Override
    public AutoValue_Child[] newArray(int size) {
      return new AutoValue_Child[size];
    }
  };

  AutoValue_Child(
      String id,
      String renlabexId,
      String imageUrl,
      Media profileMedium,
      String firstName,
      String lastName,
      String displayName,
      String name,
      String birthday,
      String gender,
      Boolean isAdmin,
      Boolean renlabexChild,
      Boolean consented,
      List<String> familyIds,
      List<String> adminFamilyIds,
      List<String> centreIds,
      List<AttendanceDay> regularDays,
      Date createdAt,
      Date updatedAt,
      ChildPermissions permissions) {
    super(id, renlabexId, imageUrl, profileMedium, firstName, lastName, displayName, name, birthday, gender, isAdmin, renlabexChild, consented, familyIds, adminFamilyIds, centreIds, regularDays, createdAt, updatedAt, permissions);
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // id is written without a flag and read with a plain readString, so it is the one string field
    // here with no presence marker.
    dest.writeString(id());
    if (renlabexId() == null) {
      // 1 marks absence. The reader's == 0 test depends on this polarity, which is the reverse of
      // the 1-for-true encoding used for the Boolean values themselves.
      dest.writeInt(1);
    } else {
      dest.writeInt(0);
      dest.writeString(renlabexId());
    }
    if (imageUrl() == null) {
      dest.writeInt(1);
    } else {
      dest.writeInt(0);
      dest.writeString(imageUrl());
    }
    // writeParcelable records a null itself, so no flag is written for profileMedium or, further
    // down, permissions.
    dest.writeParcelable(profileMedium(), flags);
    if (firstName() == null) {
      dest.writeInt(1);
    } else {
      dest.writeInt(0);
      dest.writeString(firstName());
    }
    if (lastName() == null) {
      dest.writeInt(1);
    } else {
      dest.writeInt(0);
      dest.writeString(lastName());
    }
    if (displayName() == null) {
      dest.writeInt(1);
    } else {
      dest.writeInt(0);
      dest.writeString(displayName());
    }
    if (name() == null) {
      dest.writeInt(1);
    } else {
      dest.writeInt(0);
      dest.writeString(name());
    }
    if (birthday() == null) {
      dest.writeInt(1);
    } else {
      dest.writeInt(0);
      dest.writeString(birthday());
    }
    if (gender() == null) {
      dest.writeInt(1);
    } else {
      dest.writeInt(0);
      dest.writeString(gender());
    }
    if (isAdmin() == null) {
      dest.writeInt(1);
    } else {
      dest.writeInt(0);
      dest.writeInt(isAdmin() ? 1 : 0);
    }
    if (renlabexChild() == null) {
      dest.writeInt(1);
    } else {
      dest.writeInt(0);
      dest.writeInt(renlabexChild() ? 1 : 0);
    }
    if (consented() == null) {
      dest.writeInt(1);
    } else {
      dest.writeInt(0);
      dest.writeInt(consented() ? 1 : 0);
    }
    // writeList writes a null list as a length of -1, which readArrayList turns back into null, so
    // these four lists need no separate flag.
    dest.writeList(familyIds());
    dest.writeList(adminFamilyIds());
    dest.writeList(centreIds());
    dest.writeList(regularDays());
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
    dest.writeParcelable(permissions(), flags);
  }

  @Override
  public int describeContents() {
    return 0;
  }

}
