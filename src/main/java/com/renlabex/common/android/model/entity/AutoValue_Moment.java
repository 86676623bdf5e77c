/*
 * Parcels a Moment's twenty-four fields in one fixed order: the id string, the user, six lists,
 * two counts, three booleans, three nested parcelables, five optional strings and three dates.
 * writeToParcel and CREATOR must stay in step. Adding, removing or reordering a field on one side
 * without the other shifts every later read and scrambles the rest of the object. Nullable counts,
 * booleans, optional strings and dates carry an int presence flag before the value, with 0 meaning
 * present and 1 meaning null.
 */
package com.renlabex.common.android.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;
import java.util.List;

final class AutoValue_Moment extends $AutoValue_Moment {

  public static final Parcelable.Creator<AutoValue_Moment> CREATOR
      = new Parcelable.Creator<AutoValue_Moment>() {
    @Override
    public AutoValue_Moment createFromParcel(Parcel in) {
      // Arguments are evaluated left to right in exactly the write order. The id is read with no
      // flag because writeString records null itself. The six lists come back through
      // readArrayList as ArrayLists, with elements resolved by Moment's class loader and passed in
      // as typed lists without element checks. A count like reactionsCount=5 is read as flag 0
      // then 5; a null count is a lone 1, so its second readInt is never made. Boolean pairs turn
      // a stored 1 into true.
      return new AutoValue_Moment(
          in.readString(),
          (User) in.readParcelable(Moment.class.getClassLoader()),
          in.readArrayList(Moment.class.getClassLoader()),
          in.readArrayList(Moment.class.getClassLoader()),
          in.readArrayList(Moment.class.getClassLoader()),
          in.readArrayList(Moment.class.getClassLoader()),
          in.readArrayList(Moment.class.getClassLoader()),
          in.readArrayList(Moment.class.getClassLoader()),
          (in.readInt() == 0) ? in.readInt() : null,
          (in.readInt() == 0) ? in.readInt() : null,
          (in.readInt() == 0) ? (in.readInt() == 1) : null,
          (in.readInt() == 0) ? (in.readInt() == 1) : null,
          (in.readInt() == 0) ? (in.readInt() == 1) : null,
          (MomentPermissions) in.readParcelable(Moment.class.getClassLoader()),
          (Likes) in.readParcelable(Moment.class.getClassLoader()),
          (PromptedResponses) in.readParcelable(Moment.class.getClassLoader()),
          (in.readInt() == 0) ? in.readString() : null,
          (in.readInt() == 0) ? in.readString() : null,
          (in.readInt() == 0) ? in.readString() : null,
          (in.readInt() == 0) ? in.readString() : null,
          (in.readInt() == 0) ? in.readString() : null,
          (in.readInt() == 0) ? (Date) in.readSerializable() : null,
          (in.readInt() == 0) ? (Date) in.readSerializable() : null,
          (in.readInt() == 0) ? (Date) in.readSerializable() : null
          );
    }

    @Override
    public AutoValue_Moment[] newArray(int size) {
      return new AutoValue_Moment[size];
    }
  };

  AutoValue_Moment(
      String id,
      User user,
      List<Child> children,
      List<User> recipients,
      List<Media> media,
      List<Media> documents,
      List<Reaction> reactions,
      List<ValvoLia> learningTags,
      Integer reactionsCount,
      Integer mediaCount,
      Boolean sharedInclusive,
      Boolean sharedWithRenlabex,
      Boolean isEducation,
      MomentPermissions permissions,
      Likes likes,
      PromptedResponses promptedResponses,
      String title,
      String content,
      String detailHtml,
      String permissionLabel,
      String type,
      Date date,
      Date createdAt,
      Date updatedAt) {
    super(id, user, children, recipients, media, documents, reactions, learningTags, reactionsCount, mediaCount, sharedInclusive, sharedWithRenlabex, isEducation, permissions, likes, promptedResponses, title, content, detailHtml, permissionLabel, type, date, createdAt, updatedAt);
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // writeString handles null itself, so id carries no separate flag, yet a null id still
    // round-trips.
    dest.writeString(id());
    dest.writeParcelable(user(), flags);
    // writeList writes each element by Parcel's value rules. Elements must be of types Parcel can
    // write, such as Parcelable, or writing throws.
    dest.writeList(children());
    dest.writeList(recipients());
    dest.writeList(media());
    dest.writeList(documents());
    dest.writeList(reactions());
    dest.writeList(learningTags());
    // The counts are written as a flag, then the int value when present.
    if (reactionsCount() == null) {
      dest.writeInt(1);
    } else {
      dest.writeInt(0);
      dest.writeInt(reactionsCount());
    }
    if (mediaCount() == null) {
      dest.writeInt(1);
    } else {
      dest.writeInt(0);
      dest.writeInt(mediaCount());
    }
    // The three booleans are written as a flag, then 1 for true or 0 for false.
    if (sharedInclusive() == null) {
      dest.writeInt(1);
    } else {
      dest.writeInt(0);
      dest.writeInt(sharedInclusive() ? 1 : 0);
    }
    if (sharedWithRenlabex() == null) {
      dest.writeInt(1);
    } else {
      dest.writeInt(0);
      dest.writeInt(sharedWithRenlabex() ? 1 : 0);
    }
    if (isEducation() == null) {
      dest.writeInt(1);
    } else {
      dest.writeInt(0);
      dest.writeInt(isEducation() ? 1 : 0);
    }
    // writeParcelable records null on its own, so these nested objects need no extra flag. They
    // receive the incoming flags.
    dest.writeParcelable(permissions(), flags);
    dest.writeParcelable(likes(), flags);
    dest.writeParcelable(promptedResponses(), flags);
    // These five strings get an explicit flag even though writeString could encode null. The
    // reader must consume that int before each string, so the two styles must not be mixed up when
    // fields change.
    if (title() == null) {
      dest.writeInt(1);
    } else {
      dest.writeInt(0);
      dest.writeString(title());
    }
    if (content() == null) {
      dest.writeInt(1);
    } else {
      dest.writeInt(0);
      dest.writeString(content());
    }
    if (detailHtml() == null) {
      dest.writeInt(1);
    } else {
      dest.writeInt(0);
      dest.writeString(detailHtml());
    }
    if (permissionLabel() == null) {
      dest.writeInt(1);
    } else {
      dest.writeInt(0);
      dest.writeString(permissionLabel());
    }
    if (type() == null) {
      dest.writeInt(1);
    } else {
      dest.writeInt(0);
      dest.writeString(type());
    }
    // The dates go through Java serialization after their flag. updatedAt is the last value in the
    // parcel.
    if (date() == null) {
      dest.writeInt(1);
    } else {
      dest.writeInt(0);
      dest.writeSerializable(date());
    }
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
  }

  @Override
  public int describeContents() {
    return 0;
  }

}
