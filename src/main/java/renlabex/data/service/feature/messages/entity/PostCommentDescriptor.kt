/*
 * Identifies a post comment by its own id plus its item and channel ids, and carries it through
 * Android Parcels. The three strings are written and read back in the same order, and reading
 * requires each one to be non-null.
 */
package renlabex.data.service.feature.messages.entity

import android.os.Parcel
import android.os.Parcelable
import renlabex.utility.diff.Diffable

data class PostCommentDescriptor(
	val id: String,
	val itemId: String,
	val channelId: String
) : Parcelable, Diffable, PostCommentDescriptorConvertible {

	/**
	 * Concatenates the ids, e.g. "c1", "i2", "ch3" give "c1i2ch3".
	 */
	override val diffId: Any
		get() = id + itemId + channelId

	/**
	 * Returns itself, so a descriptor fits wherever a convertible is expected.
	 */
	override val postCommentDescriptor: PostCommentDescriptor
		get() = this

	override fun describeContents() = 0

	override fun writeToParcel(dest: Parcel, flags: Int) {
		dest.writeString(id)
		dest.writeString(itemId)
		dest.writeString(channelId)
	}

	companion object {
		@JvmField
		val CREATOR: Parcelable.Creator<PostCommentDescriptor> = object : Parcelable.Creator<PostCommentDescriptor> {

			override fun createFromParcel(parcel: Parcel) = PostCommentDescriptor(
				parcel.readString()!!,
				parcel.readString()!!,
				parcel.readString()!!
			)

			override fun newArray(size: Int) = arrayOfNulls<PostCommentDescriptor?>(size)

		}
	}

}
