/*
 * Carries the single required editorType argument and converts it to and from a Bundle or
 * SavedStateHandle under the key "editorType". Writing picks the Parcelable or Serializable form
 * by checking which interface EditorType implements, and reading casts the stored value back. A
 * missing key or a null value makes reading throw IllegalArgumentException, so a successful read
 * always yields a non-null EditorType.
 */
package com.renlabex.education.android.ui.editor

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import java.io.Serializable

data class EditorActivityArgs(
  val editorType: EditorType
) : NavArgs {
  fun toBundle(): Bundle {
    val result = Bundle()
    // EditorType is a sealed class extending Parcelable, so this check holds and the value is
    // stored as a Parcelable.
    if (Parcelable::class.java.isAssignableFrom(EditorType::class.java)) {
      result.putParcelable("editorType", this.editorType as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(EditorType::class.java)) {
      result.putSerializable("editorType", this.editorType as Serializable)
    } else {
      throw UnsupportedOperationException(EditorType::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    return result
  }

  /**
   * Mirrors toBundle so the value round-trips through fromSavedStateHandle.
   */
  fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    if (Parcelable::class.java.isAssignableFrom(EditorType::class.java)) {
      result.set("editorType", this.editorType as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(EditorType::class.java)) {
      result.set("editorType", this.editorType as Serializable)
    } else {
      throw UnsupportedOperationException(EditorType::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): EditorActivityArgs {
      // The bundle needs this class loader to rebuild the parceled EditorType subclass; without it
      // unparcelling can fail with ClassNotFoundException.
      bundle.classLoader = EditorActivityArgs::class.java.classLoader
      val __editorType : EditorType?
      if (bundle.containsKey("editorType")) {
        if (Parcelable::class.java.isAssignableFrom(EditorType::class.java) ||
            Serializable::class.java.isAssignableFrom(EditorType::class.java)) {
          // The key can be present with a null value, which is rejected below rather than passed
          // to the non-null constructor.
          __editorType = bundle.get("editorType") as EditorType?
          if (__editorType == null) {
            throw IllegalArgumentException("Argument \"editorType\" is marked as non-null but was passed a null value.")
          }
        } else {
          throw UnsupportedOperationException(EditorType::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
      } else {
        // For example, extras that were not built with toBundle, such as an empty bundle, end
        // here.
        throw IllegalArgumentException("Required argument \"editorType\" is missing and does not have an android:defaultValue")
      }
      return EditorActivityArgs(__editorType)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): EditorActivityArgs {
      val __editorType : EditorType?
      if (savedStateHandle.contains("editorType")) {
        if (Parcelable::class.java.isAssignableFrom(EditorType::class.java) ||
            Serializable::class.java.isAssignableFrom(EditorType::class.java)) {
          // A missing key or a null value is rejected with the same exceptions as in fromBundle.
          __editorType = savedStateHandle.get<EditorType?>("editorType")
          if (__editorType == null) {
            throw IllegalArgumentException("Argument \"editorType\" is marked as non-null but was passed a null value")
          }
        } else {
          throw UnsupportedOperationException(EditorType::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"editorType\" is missing and does not have an android:defaultValue")
      }
      return EditorActivityArgs(__editorType)
    }
  }
}
