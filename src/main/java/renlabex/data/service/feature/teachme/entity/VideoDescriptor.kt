/*
 * Wraps a video id so it can be parceled and diffed. Unlike the story descriptors it is a plain
 * class, so equality is by reference, and it serves as its own VideoDescriptorConvertible.
 */
package renlabex.data.service.feature.teachme.entity

import android.os.Parcel
import android.os.Parcelable

import renlabex.utility.diff.Diffable

class VideoDescriptor(val id: String): Parcelable, Diffable, VideoDescriptorConvertible {

  override val diffId: Any
    get() = id

  override val videoDescriptor: VideoDescriptor
    get() = this

  override fun describeContents() = 0
  override fun writeToParcel(dest: Parcel, flags: Int) {
    dest.writeString(id)
  }

  class Creator : Parcelable.Creator<VideoDescriptor> {
    /**
     * Throws if the id string read back is null.
     */
    override fun createFromParcel(parcel: Parcel) = VideoDescriptor(parcel.readString()!!)
    override fun newArray(size: Int): Array<VideoDescriptor?> = arrayOfNulls(size)
  }

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<VideoDescriptor> = Creator()
  }
}
