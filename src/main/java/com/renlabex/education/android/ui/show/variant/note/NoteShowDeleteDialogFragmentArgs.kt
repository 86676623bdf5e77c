/*
 * Holds the delete dialog's one required argument, type, and converts it to and from a Bundle or a
 * SavedStateHandle under the key "type". Each conversion checks at runtime whether NoteShowType
 * implements Parcelable or Serializable. If it implements neither, the conversion throws
 * UnsupportedOperationException. Reading throws IllegalArgumentException when the key is absent or
 * holds null, because the argument has no default.
 */
package com.renlabex.education.android.ui.show.variant.note

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import com.renlabex.education.android.data.service.note.show.NoteShowType
import java.io.Serializable

public data class NoteShowDeleteDialogFragmentArgs(
  public val type: NoteShowType
) : NavArgs {
  public fun toBundle(): Bundle {
    val result = Bundle()
    // Parcelable is tested first, so a type that implements both interfaces is stored as
    // Parcelable.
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

  public fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    if (Parcelable::class.java.isAssignableFrom(NoteShowType::class.java)) {
      result.set("type", this.type as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(NoteShowType::class.java)) {
      result.set("type", this.type as Serializable)
    } else {
      throw UnsupportedOperationException(NoteShowType::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
    }
    return result
  }

  public companion object {
    @JvmStatic
    public fun fromBundle(bundle: Bundle): NoteShowDeleteDialogFragmentArgs {
      // Sets the class loader so the stored object can be rebuilt with classes that this class's
      // loader can see.
      bundle.setClassLoader(NoteShowDeleteDialogFragmentArgs::class.java.classLoader)
      val __type : NoteShowType?
      if (bundle.containsKey("type")) {
        if (Parcelable::class.java.isAssignableFrom(NoteShowType::class.java) ||
            Serializable::class.java.isAssignableFrom(NoteShowType::class.java)) {
          // The untyped value is cast to NoteShowType?, so a different object under "type" fails
          // here with ClassCastException.
          __type = bundle.get("type") as NoteShowType?
        } else {
          throw UnsupportedOperationException(NoteShowType::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        // The key was present but held null, which the non-null property cannot accept.
        if (__type == null) {
          throw IllegalArgumentException("Argument \"type\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"type\" is missing and does not have an android:defaultValue")
      }
      return NoteShowDeleteDialogFragmentArgs(__type)
    }

    @JvmStatic
    public fun fromSavedStateHandle(savedStateHandle: SavedStateHandle):
        NoteShowDeleteDialogFragmentArgs {
      val __type : NoteShowType?
      if (savedStateHandle.contains("type")) {
        if (Parcelable::class.java.isAssignableFrom(NoteShowType::class.java) ||
            Serializable::class.java.isAssignableFrom(NoteShowType::class.java)) {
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
      return NoteShowDeleteDialogFragmentArgs(__type)
    }
  }
}
