/*
 * Lets a StoryNotification made of four strings travel in an Android Parcel. writeToParcel and
 * createFromParcel must agree on order: action and storyId are written directly, then centreId and
 * commentId each follow an int marker, 1 for null and 0 when the string comes next.
 */
package com.renlabex.common.android.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

final class AutoValue_StoryNotification extends $AutoValue_StoryNotification {
  public static final Parcelable.Creator<AutoValue_StoryNotification> CREATOR =
      new Parcelable.Creator<AutoValue_StoryNotification>() {
        @Override
        public AutoValue_StoryNotification createFromParcel(Parcel in) {
          // Java evaluates arguments left to right, so the reads happen in write order; each
          // marker decides whether a string follows it.
          return new AutoValue_StoryNotification(in.readString(), in.readString(),
              in.readInt() == 0 ? in.readString() : null,
              in.readInt() == 0 ? in.readString() : null);
        }

        @Override
        public AutoValue_StoryNotification[] newArray(int size) {
          return new AutoValue_StoryNotification[size];
        }
      };

  AutoValue_StoryNotification(
      String action,
      String storyId,
      String centreId,
      String commentId) {
    super(action, storyId, centreId, commentId);
  }

  @Override public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(action());
    dest.writeString(storyId());
    if (centreId() == null) {
      dest.writeInt(1);
    } else {
      dest.writeInt(0);
      dest.writeString(centreId());
    }
    if (commentId() == null) {
      dest.writeInt(1);
    } else {
      dest.writeInt(0);
      dest.writeString(commentId());
    }
  }

  @Override public int describeContents() {
    return 0;
  }
}
