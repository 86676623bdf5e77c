/*
 * Holds the two arguments of the note response delete dialog, a show type and a comment
 * descriptor, and converts them to and from a Bundle or a SavedStateHandle. Each writer picks the
 * Parcelable path when the argument's class implements Parcelable, otherwise the Serializable
 * path, otherwise it throws. Each reader accepts either form and casts it back. Both readers
 * require every key to be present and non-null, throwing IllegalArgumentException otherwise. The
 * keys "type" and "noteCommentDescriptor" are shared by all four methods, so a renamed key must
 * change in each of them.
 */
package com.renlabex.education.android.ui.show.variant.note

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import com.renlabex.common.android.data.service.feature.note.entity.NoteCommentDescriptor
import com.renlabex.education.android.data.service.note.show.NoteShowType
import java.io.Serializable

/**
 * Being a data class, two instances with equal type and descriptor compare equal; NavArgs marks it
 * as a Navigation argument holder.
 */
data class NoteShowResponseDeleteDialogFragmentArgs(
    val type: NoteShowType,
    val noteCommentDescriptor: NoteCommentDescriptor
) : NavArgs {
    /**
     * The suppression silences the warnings on the casts to Parcelable or Serializable; the
     * isAssignableFrom check before each cast decides at run time which cast is taken.
     */
    @Suppress("CAST_NEVER_SUCCEEDS")
    fun toBundle(): Bundle {
        val result = Bundle()
        // The check is on the declared class, not the runtime value, so the chosen branch is fixed
        // per type; a class implementing both interfaces takes the Parcelable branch.
        if (Parcelable::class.java.isAssignableFrom(NoteShowType::class.java)) {
            result.putParcelable("type", this.type as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(NoteShowType::class.java)) {
            result.putSerializable("type", this.type as Serializable)
        } else {
            // Throwing here means a half-filled Bundle is never returned to the caller.
            throw UnsupportedOperationException(NoteShowType::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum.")
        }
        // The same selection is repeated for the descriptor under its own key, independently of
        // which path the type took.
        if (Parcelable::class.java.isAssignableFrom(NoteCommentDescriptor::class.java)) {
            result.putParcelable("noteCommentDescriptor", this.noteCommentDescriptor as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(NoteCommentDescriptor::class.java)) {
            result.putSerializable("noteCommentDescriptor", this.noteCommentDescriptor as
                    Serializable)
        } else {
            throw UnsupportedOperationException(NoteCommentDescriptor::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
    }

    @Suppress("CAST_NEVER_SUCCEEDS")
    fun toSavedStateHandle(): SavedStateHandle {
        // This mirrors toBundle key for key, so fromSavedStateHandle can read back exactly what is
        // written here.
        val result = SavedStateHandle()
        if (Parcelable::class.java.isAssignableFrom(NoteShowType::class.java)) {
            result.set("type", this.type as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(NoteShowType::class.java)) {
            result.set("type", this.type as Serializable)
        } else {
            throw UnsupportedOperationException(NoteShowType::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (Parcelable::class.java.isAssignableFrom(NoteCommentDescriptor::class.java)) {
            result.set("noteCommentDescriptor", this.noteCommentDescriptor as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(NoteCommentDescriptor::class.java)) {
            result.set("noteCommentDescriptor", this.noteCommentDescriptor as Serializable)
        } else {
            throw UnsupportedOperationException(NoteCommentDescriptor::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): NoteShowResponseDeleteDialogFragmentArgs {
            // The class loader is set before any get so the Bundle can rebuild the app's own
            // Parcelable classes when it unparcels them.
            bundle.classLoader = NoteShowResponseDeleteDialogFragmentArgs::class.java.classLoader
            val __type : NoteShowType?
            if (bundle.containsKey("type")) {
                if (Parcelable::class.java.isAssignableFrom(NoteShowType::class.java) ||
                        Serializable::class.java.isAssignableFrom(NoteShowType::class.java)) {
                    // bundle.get returns whichever form was stored, so one cast serves both the
                    // Parcelable and the Serializable write path.
                    __type = bundle.get("type") as NoteShowType?
                } else {
                    throw UnsupportedOperationException(NoteShowType::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                // A present key holding null is rejected too; for example, putSerializable("type",
                // null) passes containsKey and then fails here.
                if (__type == null) {
                    throw IllegalArgumentException("Argument \"type\" is marked as non-null but was passed a null value.")
                }
            } else {
                // The argument has no default, so a missing key is an error rather than a fallback
                // value.
                throw IllegalArgumentException("Required argument \"type\" is missing and does not have an android:defaultValue")
            }
            val __noteCommentDescriptor : NoteCommentDescriptor?
            if (bundle.containsKey("noteCommentDescriptor")) {
                if (Parcelable::class.java.isAssignableFrom(NoteCommentDescriptor::class.java) ||
                        Serializable::class.java.isAssignableFrom(NoteCommentDescriptor::class.java)) {
                    // The descriptor follows the same read, null and missing-key rules as the type
                    // above.
                    __noteCommentDescriptor = bundle.get("noteCommentDescriptor") as NoteCommentDescriptor?
                } else {
                    throw UnsupportedOperationException(NoteCommentDescriptor::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                if (__noteCommentDescriptor == null) {
                    throw IllegalArgumentException("Argument \"noteCommentDescriptor\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"noteCommentDescriptor\" is missing and does not have an android:defaultValue")
            }
            // Both locals are proven non-null by the checks above, so they can be passed to the
            // non-null constructor parameters.
            return NoteShowResponseDeleteDialogFragmentArgs(__type, __noteCommentDescriptor)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle):
                NoteShowResponseDeleteDialogFragmentArgs {
            // The rules match fromBundle; no class loader is set here because the value is read
            // through the handle's typed get.
            val __type : NoteShowType?
            if (savedStateHandle.contains("type")) {
                if (Parcelable::class.java.isAssignableFrom(NoteShowType::class.java) ||
                        Serializable::class.java.isAssignableFrom(NoteShowType::class.java)) {
                    // The typed get casts to NoteShowType, so a value of another type under this
                    // key fails at this point.
                    __type = savedStateHandle.get<NoteShowType?>("type")
                } else {
                    throw UnsupportedOperationException(NoteShowType::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                if (__type == null) {
                    throw IllegalArgumentException("Argument \"type\" is marked as non-null but was passed a null value")
                }
            } else {
                throw IllegalArgumentException("Required argument \"type\" is missing and does not have an android:defaultValue")
            }
            val __noteCommentDescriptor : NoteCommentDescriptor?
            if (savedStateHandle.contains("noteCommentDescriptor")) {
                if (Parcelable::class.java.isAssignableFrom(NoteCommentDescriptor::class.java) ||
                        Serializable::class.java.isAssignableFrom(NoteCommentDescriptor::class.java)) {
                    __noteCommentDescriptor =
                            savedStateHandle.get<NoteCommentDescriptor?>("noteCommentDescriptor")
                } else {
                    throw UnsupportedOperationException(NoteCommentDescriptor::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                // Unlike the Bundle reader, these messages end without a period; only the text
                // differs, and the checks are the same.
                if (__noteCommentDescriptor == null) {
                    throw IllegalArgumentException("Argument \"noteCommentDescriptor\" is marked as non-null but was passed a null value")
                }
            } else {
                throw IllegalArgumentException("Required argument \"noteCommentDescriptor\" is missing and does not have an android:defaultValue")
            }
            // The result is equal to an instance built directly with the same two values, because
            // the class is a data class.
            return NoteShowResponseDeleteDialogFragmentArgs(__type, __noteCommentDescriptor)
        }
    }
}
