/*
 * Wraps a story id so it can be written to a Parcel as a single string and matched by diffing code
 * on that id.
 */
package renlabex.data.service.feature.story.entity

import android.os.Parcel
import android.os.Parcelable

import renlabex.utility.diff.Diffable

data class StoryDescriptor(val id: String): Parcelable, Diffable {

  override val diffId: Any = id

  override fun describeContents() = 0
  override fun writeToParcel(dest: Parcel, flags: Int) {
    dest.writeString(id)
  }

  class Creator : Parcelable.Creator<StoryDescriptor> {
    /**
     * Throws if the parcel holds a null string where the id should be.
     */
    override fun createFromParcel(parcel: Parcel) = StoryDescriptor(parcel.readString()!!)
    override fun newArray(size: Int): Array<StoryDescriptor?> = arrayOfNulls(size)
  }

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<StoryDescriptor> = Creator()
  }
}
