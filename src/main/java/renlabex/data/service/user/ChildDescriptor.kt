/*
 * Identifies a child by id alone, with hand-written Parcelable support that writes and reads only
 * that id, and uses the id as its diff key.
 */
package renlabex.data.service.user

import android.os.Parcel
import android.os.Parcelable
import renlabex.utility.diff.Diffable

data class ChildDescriptor(
  val id: String,
) : Parcelable, Diffable {
  /**
   * Two descriptors with the same id count as the same item when diffing.
   */
  override val diffId: Any
      get() = id

  override fun writeToParcel(dest: Parcel, flags: Int) {
    dest.writeString(id)
  }

  override fun describeContents(): Int {
    return 0
  }

  companion object {

    @JvmField
    val CREATOR: Parcelable.Creator<ChildDescriptor> = object : Parcelable.Creator<ChildDescriptor> {
      override fun createFromParcel(parcel: Parcel): ChildDescriptor {
        // The non-null assertion relies on writeToParcel writing the non-null id; a parcel lacking
        // that string throws here.
        return ChildDescriptor(parcel.readString()!!)
      }

      override fun newArray(size: Int): Array<ChildDescriptor?> {
        return arrayOfNulls(size)
      }
    }
  }
}
