/*
 * Converts the delete dialog's single navigation argument, a NoteShowType, between this data class
 * and the Bundle or SavedStateHandle that the navigation component passes around. toBundle and
 * toSavedStateHandle write the value under the key "type", and fromBundle and fromSavedStateHandle
 * read that same key back, so the key must stay identical in all four methods. Each path checks
 * NoteShowType for Parcelable first and then Serializable, and throws
 * UnsupportedOperationException if it implements neither. Reading throws IllegalArgumentException
 * when the key is absent or holds null.
 */
package renlabex.ui.show.variant.note

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import java.io.Serializable
import renlabex.data.service.note.show.NoteShowType

data class NoteShowDeleteDialogFragmentArgs(
  val type: NoteShowType,
) : NavArgs {
  @Suppress("CAST_NEVER_SUCCEEDS")
  fun toBundle(): Bundle {
    val result = Bundle()
    // The check is made on the class rather than the value, so every call takes the same branch; a
    // type that is both Parcelable and Serializable is stored as Parcelable.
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
    fun fromBundle(bundle: Bundle): NoteShowDeleteDialogFragmentArgs {
      // The class loader is set before reading so that Parcelable values of app classes in the
      // bundle can be unmarshalled.
      bundle.setClassLoader(NoteShowDeleteDialogFragmentArgs::class.java.classLoader)
      val __type : NoteShowType?
      if (bundle.containsKey("type")) {
        if (Parcelable::class.java.isAssignableFrom(NoteShowType::class.java) ||
            Serializable::class.java.isAssignableFrom(NoteShowType::class.java)) {
          // The untyped get followed by a cast reads the value back whether it was written with
          // putParcelable or putSerializable.
          __type = bundle.get("type") as NoteShowType?
          if (__type == null) {
            throw IllegalArgumentException("Argument \"type\" is marked as non-null but was passed a null value.")
          }
        } else {
          throw UnsupportedOperationException(NoteShowType::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"type\" is missing and does not have an android:defaultValue")
      }
      return NoteShowDeleteDialogFragmentArgs(__type)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle):
        NoteShowDeleteDialogFragmentArgs {
      val __type : NoteShowType?
      if (savedStateHandle.contains("type")) {
        if (Parcelable::class.java.isAssignableFrom(NoteShowType::class.java) ||
            Serializable::class.java.isAssignableFrom(NoteShowType::class.java)) {
          // A key that is present but maps to null is rejected below, the same as a missing key
          // gives an error, so the constructor always receives a non-null type.
          __type = savedStateHandle.get<NoteShowType?>("type")
          if (__type == null) {
            throw IllegalArgumentException("Argument \"type\" is marked as non-null but was passed a null value")
          }
        } else {
          throw UnsupportedOperationException(NoteShowType::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"type\" is missing and does not have an android:defaultValue")
      }
      return NoteShowDeleteDialogFragmentArgs(__type)
    }
  }
}
