/*
 * Identifies an editor group by a string id. It exposes itself as its own group descriptor, uses
 * the id as diffId, and parcels only that id.
 */
package renlabex.data.service.story.editor.entity

import android.os.Parcel
import android.os.Parcelable
import renlabex.utility.diff.Diffable

data class StoriesEditorGroupElementDescriptor(
    val id: String,
) : Parcelable, Diffable, StoriesEditorGroupElementDescriptorConvertible {

    override val diffId: Any = this.id

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<StoriesEditorGroupElementDescriptor> = Creator()
    }

    class Creator : Parcelable.Creator<StoriesEditorGroupElementDescriptor> {
        /**
         * Reading back expects writeToParcel to have written exactly one non-null string, the id.
         */
        override fun createFromParcel(parcel: Parcel) = StoriesEditorGroupElementDescriptor(
            id = parcel.readString()!!,
        )

        override fun newArray(size: Int) = arrayOfNulls<StoriesEditorGroupElementDescriptor?>(size)
    }

    override val groupDescriptor: StoriesEditorGroupElementDescriptor
        get() = this

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(this.id)
    }
}
