/*
 * A parcelable key for one editor session, pairing the editor type with an EditorInstanceToken.
 */
package renlabex.data.service.story.editor

import android.os.Parcel
import android.os.Parcelable

data class StoriesEditorInstanceToken(
    val type: StoryEditorType,
    val instanceToken: EditorInstanceToken = EditorInstanceToken(),
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The token's uuid is written inline rather than as a nested Parcelable. So
        // createFromParcel must read the type first and then let EditorInstanceToken.CREATOR read
        // the next string.
        parcel.writeParcelable(
            type,
            flags
        )
        instanceToken.writeToParcel(
            parcel,
            flags
        )
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<StoriesEditorInstanceToken> {
            // The class loader lets readParcelable resolve the type's class; a null type throws at
            // the !!.
            override fun createFromParcel(parcel: Parcel) = StoriesEditorInstanceToken(
                type = parcel.readParcelable(StoriesEditorInstanceToken::class.java.classLoader)!!,
                instanceToken = EditorInstanceToken.CREATOR.createFromParcel(parcel)
            )

            override fun newArray(size: Int): Array<StoriesEditorInstanceToken?> = arrayOfNulls(size)
        }
    }
}
