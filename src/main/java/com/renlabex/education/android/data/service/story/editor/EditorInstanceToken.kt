/*
 * Tags one editor instance with a string UUID that survives parcelling.
 */
package com.renlabex.education.android.data.service.story.editor

import android.os.Parcel
import android.os.Parcelable
import java.util.UUID

/**
 * The default gives each token built without an argument a fresh random UUID; a restored token
 * keeps the parcelled value, and data-class equality on uuid ties it back to the original.
 */
data class EditorInstanceToken(val uuid: String = UUID.randomUUID().toString()) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(uuid)
    }

    class Creator : Parcelable.Creator<EditorInstanceToken> {
        override fun createFromParcel(source: Parcel) = EditorInstanceToken(source.readString()!!)

        override fun newArray(size: Int) = arrayOfNulls<EditorInstanceToken>(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<EditorInstanceToken> = Creator()
    }
}
