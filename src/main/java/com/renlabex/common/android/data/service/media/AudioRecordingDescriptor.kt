/*
 * Carries an audio recording's id and its temporary file descriptor through Android parcels, and
 * uses the id as the diff identity. Writing puts the id first and then the file descriptor's own
 * data. Reading must consume them in that same order, so a change to one side needs the same
 * change to the other.
 */
package com.renlabex.common.android.data.service.media

import android.os.Parcel
import android.os.Parcelable

import com.renlabex.common.android.data.service.file.TemporaryFileDescriptor
import com.renlabex.common.android.utility.diff.Diffable

data class AudioRecordingDescriptor(val id: String,
                                    val temporaryFileDescriptor: TemporaryFileDescriptor) : Parcelable, Diffable {
    companion object CREATOR : Parcelable.Creator<AudioRecordingDescriptor> {
        override fun createFromParcel(parcel: Parcel): AudioRecordingDescriptor {
            // The non-null assertion throws if the parcel holds a null string at this position.
            return AudioRecordingDescriptor(
                    id = parcel.readString()!!,
                    temporaryFileDescriptor = TemporaryFileDescriptor.CREATOR.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<AudioRecordingDescriptor?> {
            return arrayOfNulls(size)
        }
    }

    override val diffId: Any
        get() = id

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)

        temporaryFileDescriptor.writeToParcel(parcel, flags)
    }
}
