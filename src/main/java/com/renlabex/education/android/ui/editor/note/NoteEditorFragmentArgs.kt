/*
 * Holds the single required navigation argument, type. It converts that argument to and from a
 * Bundle or SavedStateHandle under the key "type". Each direction checks at runtime whether
 * NoteEditorType implements Parcelable or Serializable and stores or reads it on that basis; if it
 * implements neither, the call throws UnsupportedOperationException. Reading throws
 * IllegalArgumentException when the key is missing or holds null, so every instance built from
 * saved state has a non-null type.
 */
package com.renlabex.education.android.ui.editor.note

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import com.renlabex.education.android.data.service.note.editor.NoteEditorType
import java.io.Serializable

data class NoteEditorFragmentArgs(
  val type: NoteEditorType
) : NavArgs {
  fun toBundle(): Bundle {
    val result = Bundle()
    // Parcelable is checked first, so a type implementing both interfaces is stored with
    // putParcelable.
    if (Parcelable::class.java.isAssignableFrom(NoteEditorType::class.java)) {
      result.putParcelable("type", this.type as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(NoteEditorType::class.java)) {
      result.putSerializable("type", this.type as Serializable)
    } else {
      throw UnsupportedOperationException(NoteEditorType::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    return result
  }

  fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    if (Parcelable::class.java.isAssignableFrom(NoteEditorType::class.java)) {
      // This follows the same order of checks as toBundle, so both forms hold the same object
      // under the same key.
      result.set("type", this.type as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(NoteEditorType::class.java)) {
      result.set("type", this.type as Serializable)
    } else {
      throw UnsupportedOperationException(NoteEditorType::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): NoteEditorFragmentArgs {
      // Setting the class loader lets the Bundle unmarshal the stored value with this app's
      // classes when bundle.get reads it.
      bundle.classLoader = NoteEditorFragmentArgs::class.java.classLoader
      val __type : NoteEditorType?
      if (bundle.containsKey("type")) {
        if (Parcelable::class.java.isAssignableFrom(NoteEditorType::class.java) ||
            Serializable::class.java.isAssignableFrom(NoteEditorType::class.java)) {
          // The cast accepts null. A stored value of any other class throws ClassCastException
          // here rather than IllegalArgumentException.
          __type = bundle.get("type") as NoteEditorType?
        } else {
          throw UnsupportedOperationException(NoteEditorType::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        // A key that is present but holds null is rejected here, which is a separate case from the
        // missing key handled below.
        if (__type == null) {
          throw IllegalArgumentException("Argument \"type\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"type\" is missing and does not have an android:defaultValue")
      }
      // After the null check, __type is smart-cast to non-null.
      return NoteEditorFragmentArgs(__type)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): NoteEditorFragmentArgs {
      val __type : NoteEditorType?
      if (savedStateHandle.contains("type")) {
        if (Parcelable::class.java.isAssignableFrom(NoteEditorType::class.java) ||
            Serializable::class.java.isAssignableFrom(NoteEditorType::class.java)) {
          __type = savedStateHandle.get<NoteEditorType?>("type")
        } else {
          throw UnsupportedOperationException(NoteEditorType::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (__type == null) {
          throw IllegalArgumentException("Argument \"type\" is marked as non-null but was passed a null value")
        }
      } else {
        throw IllegalArgumentException("Required argument \"type\" is missing and does not have an android:defaultValue")
      }
      return NoteEditorFragmentArgs(__type)
    }
  }
}
