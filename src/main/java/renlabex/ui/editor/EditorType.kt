/*
 * Wraps the payload of each of four editor kinds in a sealed Parcelable variant, so the chosen
 * editor and its payload can be written to an Android Parcel and rebuilt from it. Each variant
 * writes only its payload through writeParcelable. When an EditorType is itself written with
 * writeParcelable, Android records the variant's class name, and that name selects the matching
 * CREATOR on read. Each CREATOR reads the payload back and casts it to the variant's payload type,
 * so writing and reading must each stay one parcelable.
 */
package renlabex.ui.editor

import android.os.Parcel
import android.os.Parcelable
import renlabex.data.service.feature.messages.editor.ChannelPostEditorType
import renlabex.data.service.feature.routines.editor.RoutinesEventEditorType
import renlabex.data.service.note.editor.NoteEditorType
import renlabex.data.service.story.editor.StoryEditorType

sealed class EditorType : Parcelable {

    data class Channel(val type: ChannelPostEditorType) : EditorType() {
        /**
         * Naming the companion CREATOR gives the variant the static CREATOR field that Android
         * looks up. The variant's own class loader resolves the payload class on read, and the
         * value read back must be non-null to pass the cast.
         */
        companion object CREATOR : Parcelable.Creator<Channel> {
            override fun createFromParcel(parcel: Parcel) =
                Channel(parcel.readParcelable<Parcelable>(Channel::class.java.classLoader) as ChannelPostEditorType)
            override fun newArray(size: Int) = arrayOfNulls<Channel>(size)
        }

        override fun describeContents() = 0
        override fun writeToParcel(dest: Parcel, flags: Int) {
            // The payload's runtime object must implement Parcelable, or this cast throws
            // ClassCastException; the same layout repeats in the three variants below.
            dest.writeParcelable(type as Parcelable, flags)
        }
    }

    data class Note(val type: NoteEditorType) : EditorType() {
        companion object CREATOR : Parcelable.Creator<Note> {
            override fun createFromParcel(parcel: Parcel) =
                Note(parcel.readParcelable<Parcelable>(Note::class.java.classLoader) as NoteEditorType)
            override fun newArray(size: Int) = arrayOfNulls<Note>(size)
        }

        override fun describeContents() = 0
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeParcelable(type as Parcelable, flags)
        }
    }

    data class Story(val type: StoryEditorType) : EditorType() {
        companion object CREATOR : Parcelable.Creator<Story> {
            override fun createFromParcel(parcel: Parcel) =
                Story(parcel.readParcelable<Parcelable>(Story::class.java.classLoader) as StoryEditorType)
            override fun newArray(size: Int) = arrayOfNulls<Story>(size)
        }

        override fun describeContents() = 0
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeParcelable(type as Parcelable, flags)
        }
    }

    data class Routine(val type: RoutinesEventEditorType) : EditorType() {
        companion object CREATOR : Parcelable.Creator<Routine> {
            override fun createFromParcel(parcel: Parcel) =
                Routine(parcel.readParcelable<Parcelable>(Routine::class.java.classLoader) as RoutinesEventEditorType)
            override fun newArray(size: Int) = arrayOfNulls<Routine>(size)
        }

        override fun describeContents() = 0
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeParcelable(type as Parcelable, flags)
        }
    }
}
