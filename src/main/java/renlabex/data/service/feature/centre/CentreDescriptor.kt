/*
 * Identifies a centre by its id alone. The id serves as the equality key, as the diff key and as
 * the only field in a parcel.
 */
package renlabex.data.service.feature.centre

import android.os.Parcel
import android.os.Parcelable
import renlabex.utility.diff.Diffable

data class CentreDescriptor(val id: String) : Parcelable, Diffable {
  companion object {
    /**
     * JvmField exposes CREATOR as a static field, which is how Android's Parcelable lookup finds
     * it.
     */
    @JvmField
    val CREATOR: Parcelable.Creator<CentreDescriptor> = Creator()
  }

  override val diffId: Any = id
  override fun describeContents(): Int = 0
  override fun writeToParcel(dest: Parcel, flags: Int) {
    dest.writeString(id)
  }

  class Creator : Parcelable.Creator<CentreDescriptor> {
    override fun createFromParcel(parcel: Parcel): CentreDescriptor =
      CentreDescriptor(parcel.readString()!!)

    override fun newArray(size: Int): Array<CentreDescriptor?> {
      return arrayOfNulls<CentreDescriptor>(size)
    }
  }
}
