/*
 * Identifies an editor note by its local id and an optional note id. It can be passed in a
 * `Parcel` and compared in diff-based lists.
 */
package com.renlabex.education.android.data.service.note.editor.entity

import android.os.Parcel
import android.os.Parcelable

import com.renlabex.common.android.utility.diff.Diffable

data class EvmeMexDescriptor(val id: String, val noteId: String?) : Parcelable, Diffable {
    /**
     * Concatenates both ids; a null `noteId` adds the text "null", so id "a" gives "anull".
     */
    override val diffId: Any = id + noteId

    override fun describeContents(): Int = 0

    /**
     * Writes `id` then `noteId`; `createFromParcel` must read them back in this same order.
     */
    override fun writeToParcel(out: Parcel, flags: Int) = out.run {
        writeString(id)
        writeString(noteId)
    }

    class Creator : Parcelable.Creator<EvmeMexDescriptor> {
        /**
         * `id` is assumed non-null when read back, matching the non-null value written.
         */
        override fun createFromParcel(parcel: Parcel): EvmeMexDescriptor = EvmeMexDescriptor(
            id = parcel.readString()!!,
            noteId = parcel.readString()
        )

        override fun newArray(size: Int): Array<EvmeMexDescriptor?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<EvmeMexDescriptor> = Creator()
    }
}
