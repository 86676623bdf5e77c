/*
 * Identifies a comment draft by its id and its story, and can travel through Android Parcels and
 * be diffed in lists.
 */
package com.renlabex.education.android.data.service.story.entity.comments

import android.os.Parcel
import android.os.Parcelable
import com.renlabex.common.android.data.service.feature.story.entity.StoryDescriptor
import com.renlabex.common.android.utility.diff.Diffable

data class StoryCommentDraftDescriptor(val id: String, val storyDescriptor: StoryDescriptor) : Parcelable, Diffable {
    /**
     * The draft id is followed directly by the story id as one string.
     */
    override val diffId: Any = id + storyDescriptor.id

    override fun describeContents(): Int = 0

    /**
     * Values are written as id, then story descriptor, and createFromParcel must read them in that
     * order.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeParcelable(storyDescriptor, flags)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<StoryCommentDraftDescriptor> = object : Parcelable.Creator<StoryCommentDraftDescriptor> {
            // The !! makes a parcel missing either value throw instead of producing a partial
            // descriptor.
            override fun createFromParcel(parcel: Parcel) = StoryCommentDraftDescriptor(
                parcel.readString()!!,
                parcel.readParcelable<StoryDescriptor>(StoryCommentDraftDescriptor::class.java.classLoader)!!
            )

            override fun newArray(size: Int): Array<StoryCommentDraftDescriptor?> = arrayOfNulls(size)
        }
    }
}
