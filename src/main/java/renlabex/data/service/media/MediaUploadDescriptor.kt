/*
 * Wraps one upload row id as a parcelable, diffable handle; the id alone is its identity, for
 * equality, diffing and the parcel, which holds just that one long.
 */
package renlabex.data.service.media

import android.os.Parcel
import android.os.Parcelable
import renlabex.utility.diff.Diffable

data class MediaUploadDescriptor(val id: Long) : Parcelable, Diffable {

    override val diffId get() = id

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(id)
    }

    /**
     * Parcel writing and reading must stay in step: writeToParcel writes one long and
     * createFromParcel reads one long back.
     */
    companion object CREATOR : Parcelable.Creator<MediaUploadDescriptor> {

        override fun createFromParcel(parcel: Parcel): MediaUploadDescriptor {
            return MediaUploadDescriptor(parcel.readLong())
        }

        override fun newArray(size: Int): Array<MediaUploadDescriptor?> {
            return arrayOfNulls(size)
        }

    }

}
