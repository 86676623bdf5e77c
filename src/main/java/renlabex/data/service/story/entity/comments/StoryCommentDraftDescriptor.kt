/*
 * Identifies one comment draft by its own id together with the story it belongs to. It can be
 * compared in diffs and passed through a Parcel, which writes the id first and then the story
 * descriptor.
 */
package renlabex.data.service.story.entity.comments

import android.os.Parcel
import android.os.Parcelable
import renlabex.data.service.feature.story.entity.StoryDescriptor
import renlabex.utility.diff.Diffable

data class StoryCommentDraftDescriptor(val id: String, val storyDescriptor: StoryDescriptor) : Parcelable, Diffable {
    /**
     * A pair of the draft id and the story id, so each combination stays distinct.
     */
    override val diffId: Any = id to storyDescriptor.id
    override fun describeContents() = 0

    /**
     * createFromParcel reads the id first and then the story descriptor, so this write order must
     * stay in step with it.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        storyDescriptor.writeToParcel(dest, flags)
    }

    class Creator : Parcelable.Creator<StoryCommentDraftDescriptor> {
        /**
         * A null id read back from the parcel makes this throw rather than build a draft with no
         * id.
         */
        override fun createFromParcel(parcel: Parcel) = StoryCommentDraftDescriptor(parcel.readString()!!, StoryDescriptor.CREATOR.createFromParcel(parcel))
        override fun newArray(size: Int): Array<StoryCommentDraftDescriptor?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<StoryCommentDraftDescriptor> = Creator()
    }
}
