/*
 * Carries an audio recording's id and its temporary file as one Parcelable value, and uses the id
 * as its identity when lists are diffed. writeToParcel writes the id and then the file
 * descriptor's own fields inline. Creator reads them back in that same order, so the two sides
 * must change together.
 */
package renlabex.data.service.media

import android.os.Parcel
import android.os.Parcelable
import renlabex.data.service.file.TemporaryFileDescriptor
import renlabex.utility.diff.Diffable
import kotlinx.parcelize.parcelableCreator

data class AudioRecordingDescriptor(
    val id: String,
    val temporaryFileDescriptor: TemporaryFileDescriptor,
) : Parcelable, Diffable {

    /**
     * Diffing matches items by id alone, so two descriptors with the same id and different
     * temporary files count as the same item.
     */
    override val diffId: Any
        get() = id

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        temporaryFileDescriptor.writeToParcel(dest, flags)
    }

    class Creator : Parcelable.Creator<AudioRecordingDescriptor> {
        /**
         * readString()!! throws NullPointerException if the id slot holds null. The id is a
         * non-null String, so this value normally round-trips.
         */
        override fun createFromParcel(parcel: Parcel) = AudioRecordingDescriptor(
            parcel.readString()!!,
            parcelableCreator<TemporaryFileDescriptor>().createFromParcel(parcel),
        )

        override fun newArray(size: Int): Array<AudioRecordingDescriptor?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR = Creator()
    }
}
