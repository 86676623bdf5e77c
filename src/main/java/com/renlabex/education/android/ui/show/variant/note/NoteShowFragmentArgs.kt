/*
 * Holds the one required navigation argument, a NoteShowType, and converts it to and from a Bundle
 * and a SavedStateHandle under the key "type". The writers check the NoteShowType class rather
 * than the runtime value: they try Parcelable before Serializable and throw
 * UnsupportedOperationException if it implements neither. The readers reject a missing key or a
 * null value with IllegalArgumentException, so a constructed instance always has a non-null type.
 */
package com.renlabex.education.android.ui.show.variant.note

import android.os.Bundle
import android.os.Parcelable

import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

import com.renlabex.education.android.data.service.note.show.NoteShowType

import java.io.Serializable

import kotlin.jvm.JvmStatic

data class NoteShowFragmentArgs(
  val type: NoteShowType
) : NavArgs {
  fun toBundle(): Bundle {
    val result = Bundle()
    // A NoteShowType class that is Parcelable is written with putParcelable even if it is also
    // Serializable.
    if (Parcelable::class.java.isAssignableFrom(NoteShowType::class.java)) {
      result.putParcelable("type", this.type as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(NoteShowType::class.java)) {
      result.putSerializable("type", this.type as Serializable)
    } else {
      throw UnsupportedOperationException(NoteShowType::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    return result
  }

  /**
   * Uses the same type checks and key as toBundle, for code that receives its arguments through a
   * SavedStateHandle.
   */
  fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    if (Parcelable::class.java.isAssignableFrom(NoteShowType::class.java)) {
      result.set("type", this.type as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(NoteShowType::class.java)) {
      result.set("type", this.type as Serializable)
    } else {
      throw UnsupportedOperationException(NoteShowType::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): NoteShowFragmentArgs {
      // Sets the class loader so the Bundle can unmarshal the app's own Parcelable or Serializable
      // classes, which the default loader may not find.
      bundle.setClassLoader(NoteShowFragmentArgs::class.java.classLoader)
      val __type : NoteShowType?
      if (bundle.containsKey("type")) {
        if (Parcelable::class.java.isAssignableFrom(NoteShowType::class.java) ||
            Serializable::class.java.isAssignableFrom(NoteShowType::class.java)) {
          // bundle.get returns the stored object untyped, and the cast throws ClassCastException
          // if a value of another type is stored under the key.
          __type = bundle.get("type") as NoteShowType?
        } else {
          throw UnsupportedOperationException(NoteShowType::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (__type == null) {
          throw IllegalArgumentException("Argument \"type\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"type\" is missing and does not have an android:defaultValue")
      }
      return NoteShowFragmentArgs(__type)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): NoteShowFragmentArgs {
      val __type : NoteShowType?
      if (savedStateHandle.contains("type")) {
        if (Parcelable::class.java.isAssignableFrom(NoteShowType::class.java) ||
            Serializable::class.java.isAssignableFrom(NoteShowType::class.java)) {
          __type = savedStateHandle.get<NoteShowType?>("type")
        } else {
          throw UnsupportedOperationException(NoteShowType::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        // A key that is present but holds null is an error here, just as in fromBundle.
        if (__type == null) {
          throw IllegalArgumentException("Argument \"type\" is marked as non-null but was passed a null value")
        }
      } else {
        throw IllegalArgumentException("Required argument \"type\" is missing and does not have an android:defaultValue")
      }
      return NoteShowFragmentArgs(__type)
    }
  }
}
