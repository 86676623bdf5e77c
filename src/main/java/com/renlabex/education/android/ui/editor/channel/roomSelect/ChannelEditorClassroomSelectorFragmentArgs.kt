/*
 * Converts the classroom selector screen's arguments between the typed data class and the two
 * containers that navigation uses: a Bundle and a SavedStateHandle. The instance methods write all
 * three values under fixed string keys, and the companion readers parse them back under the same
 * keys, so a renamed key must change in every writer and reader. The two boolean flags are
 * optional and fall back to false. The classroom key must be present, but its value may be null.
 * Each path chooses Parcelable or Serializable storage by checking at runtime which interface
 * ClassroomDescriptor implements.
 */
package com.renlabex.education.android.ui.editor.channel.roomSelect

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import com.renlabex.education.android.data.service.feature.classroom.ClassroomDescriptor
import java.io.Serializable

/**
 * existingSelection has no default, so every caller must pass it explicitly, even if only as null.
 */
data class ChannelEditorClassroomSelectorFragmentArgs(
    val existingSelection: ClassroomDescriptor?,
    val nestedInDialog: Boolean = false,
    val initialSelection: Boolean = false
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putBoolean("nestedInDialog", this.nestedInDialog)
        result.putBoolean("initialSelection", this.initialSelection)
        // Parcelable is checked first, so a type implementing both interfaces is stored as a
        // Parcelable; a type implementing neither makes this throw UnsupportedOperationException.
        if (Parcelable::class.java.isAssignableFrom(ClassroomDescriptor::class.java)) {
            result.putParcelable("existingSelection", this.existingSelection as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(ClassroomDescriptor::class.java)) {
            result.putSerializable("existingSelection", this.existingSelection as Serializable?)
        } else {
            throw UnsupportedOperationException(ClassroomDescriptor::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
    }

    /**
     * Mirrors toBundle key for key so that fromSavedStateHandle can read the result back, with the
     * same type check deciding how the classroom is stored.
     */
    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        result.set("nestedInDialog", this.nestedInDialog)
        result.set("initialSelection", this.initialSelection)
        if (Parcelable::class.java.isAssignableFrom(ClassroomDescriptor::class.java)) {
            result.set("existingSelection", this.existingSelection as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(ClassroomDescriptor::class.java)) {
            result.set("existingSelection", this.existingSelection as Serializable?)
        } else {
            throw UnsupportedOperationException(ClassroomDescriptor::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ChannelEditorClassroomSelectorFragmentArgs {
            // Sets this class's loader on the Bundle before any read, so a custom Parcelable
            // classroom can be unmarshalled with the app's classes.
            bundle.classLoader = ChannelEditorClassroomSelectorFragmentArgs::class.java.classLoader
            // An absent flag reads as false: a Bundle holding only existingSelection yields
            // nestedInDialog = false and initialSelection = false.
            val nestedInDialog = if (bundle.containsKey("nestedInDialog")) bundle.getBoolean("nestedInDialog") else false
            val initialSelection = if (bundle.containsKey("initialSelection")) bundle.getBoolean("initialSelection") else false
            // Only the key's presence is required here: a Bundle mapping existingSelection to null
            // yields args with a null selection, while a missing key throws
            // IllegalArgumentException.
            return ChannelEditorClassroomSelectorFragmentArgs(if (bundle.containsKey("existingSelection")) {
                if (Parcelable::class.java.isAssignableFrom(ClassroomDescriptor::class.java) || Serializable::class.java.isAssignableFrom(ClassroomDescriptor::class.java)) {
                    bundle.get("existingSelection") as ClassroomDescriptor?
                } else {
                    throw UnsupportedOperationException(ClassroomDescriptor::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"existingSelection\" is missing and does not have an android:defaultValue")
            }, nestedInDialog, initialSelection)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): ChannelEditorClassroomSelectorFragmentArgs {
            // Unlike fromBundle, a key that is present with a null value is rejected here, because
            // the boolean flags cannot hold null.
            val nestedInDialog: Boolean?
            if (savedStateHandle.contains("nestedInDialog")) {
                nestedInDialog = savedStateHandle.get<Boolean>("nestedInDialog")
                if (nestedInDialog == null) {
                    throw IllegalArgumentException("Argument \"nestedInDialog\" of type boolean does not support null values")
                }
            } else {
                nestedInDialog = false
            }
            val initialSelection: Boolean?
            if (savedStateHandle.contains("initialSelection")) {
                initialSelection = savedStateHandle.get<Boolean>("initialSelection")
                if (initialSelection == null) {
                    throw IllegalArgumentException("Argument \"initialSelection\" of type boolean does not support null values")
                }
            } else {
                initialSelection = false
            }
            // The classroom key is checked after both flags, so a null flag reports its own error
            // before a missing classroom is noticed.
            if (!savedStateHandle.contains("existingSelection")) {
                throw IllegalArgumentException("Required argument \"existingSelection\" is missing and does not have an android:defaultValue")
            } else if (Parcelable::class.java.isAssignableFrom(ClassroomDescriptor::class.java) || Serializable::class.java.isAssignableFrom(ClassroomDescriptor::class.java)) {
                // get returns null when the key maps to null, and the nullable constructor
                // parameter accepts that.
                return ChannelEditorClassroomSelectorFragmentArgs(savedStateHandle.get<ClassroomDescriptor>("existingSelection"), nestedInDialog, initialSelection)
            } else {
                throw UnsupportedOperationException(ClassroomDescriptor::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
            }
        }
    }
}
