/*
 * Bundles a story editor type with an editor instance token and makes the pair Parcelable, writing
 * the type as a nested parcelable followed by the token's own fields inline.
 */
package com.renlabex.education.android.data.service.story.editor

import android.os.Parcel
import android.os.Parcelable

data class StoriesEditorInstanceToken
constructor(
    val type: StoryEditorType,
    val instanceToken: EditorInstanceToken = EditorInstanceToken(),
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(type, flags)
        instanceToken.writeToParcel(parcel, flags)
    }

    companion object CREATOR : Parcelable.Creator<StoriesEditorInstanceToken> {
        /**
         * Reads fields in the same order that writeToParcel wrote them: the type first, then the
         * token's fields. A null type throws a NullPointerException.
         */
        override fun createFromParcel(parcel: Parcel): StoriesEditorInstanceToken =
            StoriesEditorInstanceToken(
                parcel.readParcelable(StoriesEditorInstanceToken::class.java.classLoader)!!,
                EditorInstanceToken.CREATOR.createFromParcel(parcel)
            )

        override fun newArray(size: Int): Array<StoriesEditorInstanceToken?> = arrayOfNulls(size)
    }
}
