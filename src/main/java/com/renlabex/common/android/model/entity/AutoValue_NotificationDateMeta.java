/*
 * Lets NotificationDateMeta be passed as a Parcelable. Its single Date is optional, so it is
 * written as an int marker: 1 alone for null, or 0 followed by the serialized Date. The CREATOR
 * reads the marker before deciding whether to deserialize.
 */
package com.renlabex.common.android.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

final class AutoValue_NotificationDateMeta extends $AutoValue_NotificationDateMeta {

  public static final Parcelable.Creator<AutoValue_NotificationDateMeta> CREATOR = new Parcelable.Creator<AutoValue_NotificationDateMeta>() {
      @Override public AutoValue_NotificationDateMeta createFromParcel(Parcel in) {
          return new AutoValue_NotificationDateMeta(
              in.readInt() == 0 ? (Date) in.readSerializable() : null
          );
      }

      @Override public AutoValue_NotificationDateMeta[] newArray(int size) {
          return new AutoValue_NotificationDateMeta[size];
      }
  };

  AutoValue_NotificationDateMeta(Date notificationDate) {
      super(notificationDate);
  }

  @Override public void writeToParcel(Parcel dest, int flags) {
      // Example: a null date writes only the int 1, and reading it back yields null without
      // calling readSerializable.
      if (notificationDate() == null) {
          dest.writeInt(1);
      } else {
          dest.writeInt(0);
          dest.writeSerializable(notificationDate());
      }
  }

  @Override public int describeContents() {
      return 0;
  }
}
