/*
 * Carries the note editor's one required argument, a NoteEditorType, to and from a Bundle or a
 * SavedStateHandle under the key "type". Writing picks Parcelable or Serializable by checking the
 * class at runtime. Reading checks that the key exists and the value is non-null. All four
 * conversions throw UnsupportedOperationException if the type is neither Parcelable nor
 * Serializable.
 */
package renlabex.ui.editor.note

import android.os.Bundle
import android.os.Parcelable

import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

import java.io.Serializable

import renlabex.data.service.note.editor.NoteEditorType

data class NoteEditorFragmentArgs(
  val type: NoteEditorType
) : NavArgs {
  @Suppress("CAST_NEVER_SUCCEEDS")
  fun toBundle(): Bundle {
    val result = Bundle()
    // Parcelable is tested first, so a type that implements both is stored as Parcelable. An enum
    // falls to the Serializable branch, because Java enums are Serializable.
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

  @Suppress("CAST_NEVER_SUCCEEDS")
  fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    if (Parcelable::class.java.isAssignableFrom(NoteEditorType::class.java)) {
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
      // Set before any read so that a Parcelable value is unparcelled with this app's class
      // loader.
      bundle.setClassLoader(NoteEditorFragmentArgs::class.java.classLoader)
      val __type : NoteEditorType?
      if (bundle.containsKey("type")) {
        if (Parcelable::class.java.isAssignableFrom(NoteEditorType::class.java) ||
            Serializable::class.java.isAssignableFrom(NoteEditorType::class.java)) {
          // The value is cast without regard to how it was stored, so an object of another class
          // under "type" throws ClassCastException here.
          __type = bundle.get("type") as NoteEditorType?
        } else {
          throw UnsupportedOperationException(NoteEditorType::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        // A key that is present but maps to null is still rejected, because the constructor
        // requires a non-null type.
        if (__type == null) {
          throw IllegalArgumentException("Argument \"type\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"type\" is missing and does not have an android:defaultValue")
      }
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
