/*
 * Holds one prompt answer with an id, a display name and a value, and parcels it as three strings
 * in that order. It is also Serializable, so whole instances can go through Java serialization as
 * well.
 */
package renlabex.data.api.model.entity

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class PromptedResponse(
    val id: String?,
    @SerializedName("display_name") val displayName: String?,
    val value: String?
) : Parcelable, Serializable {

  override fun writeToParcel(dest: Parcel, flags: Int) {
    dest.writeString(id)
    dest.writeString(displayName)
    dest.writeString(value)
  }

  override fun describeContents(): Int {
    return 0
  }

  companion object {
    @JvmField val CREATOR: Parcelable.Creator<PromptedResponse> = object
      : Parcelable.Creator<PromptedResponse> {
      override fun createFromParcel(`in`: Parcel): PromptedResponse {
        // Reads the three strings in the order writeToParcel wrote them.
        return PromptedResponse(`in`.readString(), `in`.readString(), `in`.readString())
      }

      override fun newArray(size: Int): Array<PromptedResponse?> = arrayOfNulls(size)
    }
  }
}
