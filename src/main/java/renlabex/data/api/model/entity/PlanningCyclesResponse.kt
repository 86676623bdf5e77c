/*
 * Holds one page of planning cycles plus the token for the next page. It parcels them by nesting
 * each LorbeTra's own parcel format inside a counted list, and the reader rebuilds the list in the
 * same order before it reads the token.
 */
package renlabex.data.api.model.entity

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.util.ArrayList

data class PlanningCyclesResponse(
    @SerializedName("planning_cycles") val planningCycles: List<LorbeTra?>?,
    @SerializedName("next_page_token") val nextPageToken: String?
) : Parcelable {

  override fun writeToParcel(dest: Parcel, flags: Int) {
    // The layout is a presence marker for the list, then its size, then for each element a 0 for
    // null or a 1 followed by that element's fields. Two cycles where the second is null write 1,
    // 2, 1, the first cycle's fields, and then 0.
    if (planningCycles == null) {
      dest.writeInt(0)
    } else {
      dest.writeInt(1)
      dest.writeInt(planningCycles.size)
      for (lorbeTra in planningCycles) {
        if (lorbeTra == null) {
          dest.writeInt(0)
        } else {
          dest.writeInt(1)
          lorbeTra.writeToParcel(dest, flags)
        }
      }
    }
    dest.writeString(nextPageToken)
  }

  override fun describeContents(): Int {
    return 0
  }

  companion object {
    @JvmField val CREATOR: Parcelable.Creator<PlanningCyclesResponse> = object
      : Parcelable.Creator<PlanningCyclesResponse> {
      override fun createFromParcel(`in`: Parcel): PlanningCyclesResponse {
        val planningCycles: MutableList<LorbeTra?>?
        if (`in`.readInt() == 0) {
          planningCycles = null
        } else {
          val planningCyclesSize: Int = `in`.readInt()
          planningCycles = ArrayList(planningCyclesSize)
          for (i in 0 until planningCyclesSize) {
            planningCycles.add(if (`in`.readInt() == 0) {
              null
            } else {
              LorbeTra.CREATOR.createFromParcel(`in`)
            })
          }
        }
        // The token comes after the list, so it is read only once every element has been consumed.
        return PlanningCyclesResponse(planningCycles, `in`.readString())
      }

      override fun newArray(size: Int): Array<PlanningCyclesResponse?> = arrayOfNulls(size)
    }
  }
}
