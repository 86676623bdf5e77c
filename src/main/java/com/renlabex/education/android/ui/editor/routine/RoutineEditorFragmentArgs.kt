/*
 * Carries the single required navigation argument, the editor type, to and from a Bundle or a
 * SavedStateHandle under the key "type". Each conversion chooses a storage form with a runtime
 * check: first whether RoutinesEventEditorType is Parcelable, then whether it is Serializable. If
 * it is neither, the conversion throws UnsupportedOperationException. Reading throws
 * IllegalArgumentException when the key is absent or holds null, because the argument has no
 * default and is non-null.
 */
package com.renlabex.education.android.ui.editor.routine

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import com.renlabex.education.android.data.service.feature.routines.editor.RoutinesEventEditorType
import java.io.Serializable

data class RoutineEditorFragmentArgs(
    val type: RoutinesEventEditorType,
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        // Parcelable wins when the type is both; an enum class falls through to the Serializable
        // branch, because Java enums implement Serializable.
        if (Parcelable::class.java.isAssignableFrom(RoutinesEventEditorType::class.java)) {
            result.putParcelable("type", this.type as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(RoutinesEventEditorType::class.java)) {
            result.putSerializable("type", this.type as Serializable)
        } else {
            throw UnsupportedOperationException(RoutinesEventEditorType::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
    }

    fun toSavedStateHandle(): SavedStateHandle {
        // Stores the same value form that toBundle puts in the Bundle, so fromSavedStateHandle can
        // read it back under the same key.
        val result = SavedStateHandle()
        if (Parcelable::class.java.isAssignableFrom(RoutinesEventEditorType::class.java)) {
            result.set("type", this.type as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(RoutinesEventEditorType::class.java)) {
            result.set("type", this.type as Serializable)
        } else {
            throw UnsupportedOperationException(RoutinesEventEditorType::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): RoutineEditorFragmentArgs {
            // Set before any read, so that unparcelling a Parcelable value can resolve this app's
            // classes.
            bundle.setClassLoader(RoutineEditorFragmentArgs::class.java.classLoader)
            if (bundle.containsKey("type")) {
                if (Parcelable::class.java.isAssignableFrom(RoutinesEventEditorType::class.java) || Serializable::class.java.isAssignableFrom(RoutinesEventEditorType::class.java)) {
                    // A present key mapped to null is rejected here; a value of another type would
                    // fail the cast with ClassCastException instead.
                    val type =
                        bundle.get("type") as RoutinesEventEditorType?
                            ?: throw IllegalArgumentException("Argument \"type\" is marked as non-null but was passed a null value.")
                    return RoutineEditorFragmentArgs(type)
                } else {
                    throw UnsupportedOperationException(RoutinesEventEditorType::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"type\" is missing and does not have an android:defaultValue")
            }
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): RoutineEditorFragmentArgs {
            // Mirrors fromBundle: a missing key and a key holding null are rejected with different
            // IllegalArgumentException messages.
            if (savedStateHandle.contains("type")) {
                if (Parcelable::class.java.isAssignableFrom(RoutinesEventEditorType::class.java) || Serializable::class.java.isAssignableFrom(RoutinesEventEditorType::class.java)) {
                    val type =
                        savedStateHandle.get<RoutinesEventEditorType?>("type")
                            ?: throw IllegalArgumentException("Argument \"type\" is marked as non-null but was passed a null value")
                    return RoutineEditorFragmentArgs(type)
                } else {
                    throw UnsupportedOperationException(RoutinesEventEditorType::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"type\" is missing and does not have an android:defaultValue")
            }
        }
    }
}
