/*
 * Identifies a comment by its own id together with the StoryDescriptor of its story. writeToParcel
 * writes the id first and then lets the StoryDescriptor write its own fields inline. Because of
 * this, createFromParcel has to read the id and then call StoryDescriptor.CREATOR on the same
 * parcel, starting at that position.
 */
package com.renlabex.common.android.data.service.feature.story.comments

import android.os.Parcel
import android.os.Parcelable
import com.renlabex.common.android.data.service.feature.story.entity.StoryDescriptor
import com.renlabex.common.android.utility.diff.Diffable

data class StoryCommentDescriptor(val id: String, val storyDescriptor: StoryDescriptor) : Parcelable, Diffable {

    /**
     * Joined once at construction. For example, id "7" with story id "42" gives the diff id "742".
     */
    private val diffId: Any = id + storyDescriptor.id

    override fun getDiffId(): Any {
        return diffId
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        storyDescriptor.writeToParcel(dest, flags)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<StoryCommentDescriptor> {
            override fun createFromParcel(parcel: Parcel): StoryCommentDescriptor {
                return StoryCommentDescriptor(parcel.readString()!!, StoryDescriptor.CREATOR.createFromParcel(parcel))
            }

            override fun newArray(size: Int): Array<out StoryCommentDescriptor?> {
                return arrayOfNulls(size)
            }
        }
    }
}
