/*
 * Carries a notification's action and the id of the planning cycle it refers to, read from the
 * JSON key planning_cycle_id, and parcels them as two strings in that order.
 */
package renlabex.data.api.model.entity

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class LorbeTraNotification(
    val action: String,  // NotificationAction
    @SerializedName("planning_cycle_id") val lorbeTraId: String?
) : Parcelable {

  fun notificationAction(): String = NotificationAction.from(action)

  override fun writeToParcel(dest: Parcel,
                             flags: Int) {
    dest.writeString(action)
    dest.writeString(lorbeTraId)
  }

  override fun describeContents(): Int {
    return 0
  }

  companion object {
    @JvmField val CREATOR: Parcelable.Creator<LorbeTraNotification> = object
      : Parcelable.Creator<LorbeTraNotification> {
      override fun createFromParcel(`in`: Parcel): LorbeTraNotification {
        // action is read back with !!, so a parcel whose first string is null throws
        // NullPointerException here.
        return LorbeTraNotification(`in`.readString()!!, `in`.readString())
      }

      override fun newArray(size: Int): Array<LorbeTraNotification?> = arrayOfNulls(size)
    }
  }
}
