/*
 * Identifies a story comment by its own id plus the story it belongs to, so it can travel through
 * a Parcel and be matched by diffing code.
 */
package renlabex.data.service.feature.story.comments

import android.os.Parcel
import android.os.Parcelable

import renlabex.data.service.feature.story.entity.StoryDescriptor
import renlabex.utility.diff.Diffable

data class StoryCommentDescriptor(val id: String, val storyDescriptor: StoryDescriptor): Parcelable, Diffable {

  override val diffId: Any = id + storyDescriptor.id

  override fun describeContents() = 0
  override fun writeToParcel(dest: Parcel, flags: Int) {
    dest.writeString(id)
    storyDescriptor.writeToParcel(dest, flags)
  }

  class Creator : Parcelable.Creator<StoryCommentDescriptor> {
    /**
     * Reads in the order writeToParcel writes: the comment id first, then the story fields through
     * StoryDescriptor.CREATOR.
     */
    override fun createFromParcel(parcel: Parcel) = StoryCommentDescriptor(
      id = parcel.readString()!!,
      storyDescriptor = StoryDescriptor.CREATOR.createFromParcel(parcel)
    )

    override fun newArray(size: Int): Array<StoryCommentDescriptor?> = arrayOfNulls(size)
  }

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<StoryCommentDescriptor> = Creator()
  }
}
