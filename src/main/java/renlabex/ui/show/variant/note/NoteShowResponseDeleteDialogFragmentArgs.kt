/*
 * Carries the two required arguments of the note response delete dialog, a NoteShowType and a
 * NoteCommentDescriptor, to and from a Bundle or a SavedStateHandle under the keys "type" and
 * "noteCommentDescriptor". The writers and readers must use the same keys, because each reader
 * looks up exactly the keys the writers store. For each value, the code checks at runtime whether
 * its class is Parcelable or Serializable to choose how to store it. The readers fail fast with an
 * exception when a key is missing or holds null.
 */
package renlabex.ui.show.variant.note

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import java.io.Serializable
import kotlin.jvm.JvmStatic
import renlabex.data.service.feature.note.entity.NoteCommentDescriptor
import renlabex.data.service.note.show.NoteShowType

data class NoteShowResponseDeleteDialogFragmentArgs(
    public val type: NoteShowType,
    public val noteCommentDescriptor: NoteCommentDescriptor
) : NavArgs {
    /**
     * Each field is stored through the first interface it matches, checked in the order Parcelable
     * then Serializable. A class that implements both is therefore always stored as Parcelable.
     */
    public fun toBundle(): Bundle {
        val result = Bundle()
        if (Parcelable::class.java.isAssignableFrom(NoteShowType::class.java)) {
            result.putParcelable("type", this.type as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(NoteShowType::class.java)) {
            result.putSerializable("type", this.type as Serializable)
        } else {
            // Enums are Serializable on the JVM, so an enum NoteShowType takes the Serializable
            // branch above. Only a class implementing neither interface reaches this throw.
            throw UnsupportedOperationException(NoteShowType::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (Parcelable::class.java.isAssignableFrom(NoteCommentDescriptor::class.java)) {
            result.putParcelable("noteCommentDescriptor", this.noteCommentDescriptor as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(NoteCommentDescriptor::class.java)) {
            result.putSerializable("noteCommentDescriptor",
                this.noteCommentDescriptor as Serializable)
        } else {
            throw UnsupportedOperationException(NoteCommentDescriptor::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
    }

    /**
     * Mirrors toBundle with the same keys, so fromSavedStateHandle can rebuild an equal instance
     * from the resulting handle.
     */
    public fun toSavedStateHandle(): SavedStateHandle {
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

    public companion object {
        @JvmStatic
        public fun fromBundle(bundle: Bundle): NoteShowResponseDeleteDialogFragmentArgs {
            // The class loader is set before any get so that Parcelable or Serializable values of
            // app classes are unmarshalled with the app's loader. Otherwise reading them back can
            // fail with a class-not-found error.
            bundle.classLoader =
                    NoteShowResponseDeleteDialogFragmentArgs::class.java.classLoader
            val __type : NoteShowType?
            if (bundle.containsKey("type")) {
                if (Parcelable::class.java.isAssignableFrom(NoteShowType::class.java) ||
                            Serializable::class.java.isAssignableFrom(NoteShowType::class.java)) {
                    // This is an unchecked cast of whatever is stored under "type". A value of
                    // another class stored there fails here with a ClassCastException rather than
                    // with the IllegalArgumentException below.
                    __type = bundle.get("type") as NoteShowType?
                } else {
                    throw UnsupportedOperationException(NoteShowType::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                // A key that is present but maps to null is rejected separately from a missing
                // key. For example, a bundle containing "type" mapped to null reaches this throw,
                // not the one in the else branch.
                if (__type == null) {
                    throw IllegalArgumentException("Argument \"type\" is marked as non-null but was passed a null value.")
                }
            } else {
                // No default exists, so a bundle without "type" cannot produce an instance.
                throw IllegalArgumentException("Required argument \"type\" is missing and does not have an android:defaultValue")
            }
            val __noteCommentDescriptor : NoteCommentDescriptor?
            if (bundle.containsKey("noteCommentDescriptor")) {
                if (Parcelable::class.java.isAssignableFrom(NoteCommentDescriptor::class.java) ||
                            Serializable::class.java.isAssignableFrom(NoteCommentDescriptor::class.java)) {
                    __noteCommentDescriptor =
                            bundle.get("noteCommentDescriptor") as NoteCommentDescriptor?
                } else {
                    throw UnsupportedOperationException(NoteCommentDescriptor::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                // The same present-but-null rule applies to the descriptor. Both arguments must
                // pass before construction.
                if (__noteCommentDescriptor == null) {
                    throw IllegalArgumentException("Argument \"noteCommentDescriptor\" is marked as non-null but was passed a null value."
                            )
                }
            } else {
                throw IllegalArgumentException("Required argument \"noteCommentDescriptor\" is missing and does not have an android:defaultValue"
                        )
            }
            // At this point both locals are known to be non-null, so they can be passed straight
            // into the non-null constructor parameters.
            return NoteShowResponseDeleteDialogFragmentArgs(__type, __noteCommentDescriptor)
        }

        @JvmStatic
        public fun fromSavedStateHandle(savedStateHandle: SavedStateHandle):
                NoteShowResponseDeleteDialogFragmentArgs {
            // No class loader is set here, because a SavedStateHandle holds the objects themselves
            // instead of a marshalled parcel.
            val __type : NoteShowType?
            if (savedStateHandle.contains("type")) {
                if (Parcelable::class.java.isAssignableFrom(NoteShowType::class.java) ||
                            Serializable::class.java.isAssignableFrom(NoteShowType::class.java)) {
                    // The typed get is not checked against the stored value's class. A mismatch
                    // surfaces as a ClassCastException only where the value is used as a
                    // NoteShowType.
                    __type = savedStateHandle.get<NoteShowType?>("type")
                } else {
                    throw UnsupportedOperationException(NoteShowType::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                if (__type == null) {
                    throw IllegalArgumentException("Argument \"type\" is marked as non-null but was passed a null value")
                }
            } else {
                // As with fromBundle, a handle missing "type" is rejected even though other keys
                // may be present.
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
                if (__noteCommentDescriptor == null) {
                    throw IllegalArgumentException("Argument \"noteCommentDescriptor\" is marked as non-null but was passed a null value")
                }
            } else {
                throw IllegalArgumentException("Required argument \"noteCommentDescriptor\" is missing and does not have an android:defaultValue"
                        )
            }
            // The result is rebuilt from the handle's stored values for the same two keys.
            return NoteShowResponseDeleteDialogFragmentArgs(__type, __noteCommentDescriptor)
        }
    }
}
