/*
 * Converts the single required NoteShowType argument of the note show screen between a typed
 * object and a navigation Bundle or SavedStateHandle. toBundle and toSavedStateHandle write the
 * value under the key "type", and fromBundle and fromSavedStateHandle read it back from that key,
 * so all four must use the same string. Each method tries Parcelable storage first, then
 * Serializable, and throws UnsupportedOperationException when NoteShowType is neither.
 */
package renlabex.ui.show.variant.note

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import java.io.Serializable
import renlabex.data.service.note.show.NoteShowType

data class NoteShowFragmentArgs(
  val type: NoteShowType
) : NavArgs {
  /**
   * Each cast runs only in the branch whose class check passed, so the suppressed warning cannot
   * turn into a ClassCastException here.
   */
  @Suppress("CAST_NEVER_SUCCEEDS")
  fun toBundle(): Bundle {
    val result = Bundle()
    // The check tests the declared class, not the value, so every call takes the same branch, and
    // a type that implements both interfaces is stored as Parcelable.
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

  @Suppress("CAST_NEVER_SUCCEEDS")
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
      // The class loader is set before reading so that the Bundle can rebuild a Parcelable value
      // whose class belongs to the app.
      bundle.setClassLoader(NoteShowFragmentArgs::class.java.classLoader)
      val __type : NoteShowType?
      if (bundle.containsKey("type")) {
        if (Parcelable::class.java.isAssignableFrom(NoteShowType::class.java) ||
            Serializable::class.java.isAssignableFrom(NoteShowType::class.java)) {
          // Both storage forms come back through the untyped get, so one cast covers them. A
          // stored null passes the cast and is rejected by the check below.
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
      // A missing key and a stored null both end in IllegalArgumentException, so a returned
      // instance always holds a non-null type.
      val __type : NoteShowType?
      if (savedStateHandle.contains("type")) {
        if (Parcelable::class.java.isAssignableFrom(NoteShowType::class.java) ||
            Serializable::class.java.isAssignableFrom(NoteShowType::class.java)) {
          __type = savedStateHandle.get<Any?>("type") as NoteShowType?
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
      return NoteShowFragmentArgs(__type)
    }
  }
}
