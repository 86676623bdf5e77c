/*
 * Identifies a single editor element by its string id. The id also serves as diffId for diffing,
 * and it is the only value written to and read back from an Android Parcel.
 */
package renlabex.data.service.story.editor.entity

import android.os.Parcel
import android.os.Parcelable
import java.util.UUID
import renlabex.utility.diff.Diffable

data class StoriesEditorElementDescriptor(
        val id: String,
) : Parcelable, Diffable, StoriesEditorElementDescriptorConvertible {

    override val diffId: Any = this.id

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<StoriesEditorElementDescriptor> = Creator()

        /**
         * Each read yields a different random UUID, so the result must be stored to reuse the id.
         */
        val new: StoriesEditorElementDescriptor
            get() = StoriesEditorElementDescriptor(id = UUID.randomUUID().toString())

    }

    class Creator : Parcelable.Creator<StoriesEditorElementDescriptor> {

        /**
         * Reads back the single string written by writeToParcel, so the two must stay in step.
         */
        override fun createFromParcel(parcel: Parcel) = StoriesEditorElementDescriptor(
                id = parcel.readString()!!,
        )

        override fun newArray(size: Int) = arrayOfNulls<StoriesEditorElementDescriptor?>(size)

    }

    override val editorElementDescriptor: StoriesEditorElementDescriptor
        get() = this

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(this.id)
    }

}
