/*
 * Makes TakeoverAnnouncement parcelable by writing its pattern, title, optional HTML message,
 * style and action list in a fixed order that CREATOR reads back in the same order. The style and
 * the list elements are restored through the class loader of TakeoverAnnouncement.
 */
package com.renlabex.common.android.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;
import java.util.regex.Pattern;

final class AutoValue_TakeoverAnnouncement extends $AutoValue_TakeoverAnnouncement {

  public static final Parcelable.Creator<AutoValue_TakeoverAnnouncement> CREATOR
      = new Parcelable.Creator<AutoValue_TakeoverAnnouncement>() {
    @Override
    public AutoValue_TakeoverAnnouncement createFromParcel(Parcel in) {
      // The pattern comes back through Java serialization, the message behind a 0/1 null marker,
      // and the actions as an ArrayList cast to a list of TakeoverAction elements.
      return new AutoValue_TakeoverAnnouncement(
          (Pattern) in.readSerializable(),
          in.readString(),
          (in.readInt() == 0) ? in.readString() : null,
          (com.renlabex.common.android.model.entity.TakeoverStyle)

      in.readParcelable(com.renlabex.common.android.model.entity.TakeoverAnnouncement.class
          .getClassLoader()),

          (java.util.ArrayList<com.renlabex.common.android.model.entity.TakeoverAction>)
              in.readArrayList(
                  com.renlabex.common.android.model.entity.TakeoverAnnouncement.class
                      .getClassLoader()
              )
      );
    }

    @Override
    public AutoValue_TakeoverAnnouncement[] newArray(int size) {
      return new AutoValue_TakeoverAnnouncement[size];
    }
  };

  AutoValue_TakeoverAnnouncement(
      final Pattern triggerPath,
      final String title,
      final String messageHtml,
      final TakeoverStyle style,
      final List<TakeoverAction> actions
  ) {
    super(triggerPath, title, messageHtml, style, actions);
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeSerializable(triggerPath());
    dest.writeString(title());
    if(messageHtml() == null) {
      dest.writeInt(1);
    }
    else {
      dest.writeInt(0);
      dest.writeString(messageHtml());
    }
    // The incoming flags are passed on so the style is written with the same write flags as this
    // object.
    dest.writeParcelable(style(), flags);
    dest.writeList(actions());
  }

  @Override
  public int describeContents() {
    return 0;
  }

}
