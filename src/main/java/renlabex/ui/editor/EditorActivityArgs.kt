/*
 * Holds the single required EditorType argument of the editor activity and converts it to and from
 * a Bundle or a SavedStateHandle under the key "editorType". Writing picks the Parcelable or
 * Serializable form by a reflection check on the EditorType class; reading casts the stored value
 * back. Both readers reject a missing key or a null value with IllegalArgumentException, and every
 * path throws UnsupportedOperationException when EditorType implements neither interface.
 */
package renlabex.ui.editor

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import java.io.Serializable

public data class EditorActivityArgs(
  public val editorType: EditorType,
) : NavArgs {
  public fun toBundle(): Bundle {
    val result = Bundle()
    // The check is on the declared class, not the instance, so every call takes the same branch,
    // and Parcelable wins if both interfaces apply.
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
   * Same branching as toBundle, but writes into a fresh SavedStateHandle.
   */
  public fun toSavedStateHandle(): SavedStateHandle {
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

  public companion object {
    @JvmStatic
    public fun fromBundle(bundle: Bundle): EditorActivityArgs {
      // Lets a Parcelable EditorType be rebuilt with the app's class loader when the bundle is
      // unparcelled.
      bundle.setClassLoader(EditorActivityArgs::class.java.classLoader)
      val __editorType : EditorType?
      if (bundle.containsKey("editorType")) {
        if (Parcelable::class.java.isAssignableFrom(EditorType::class.java) ||
            Serializable::class.java.isAssignableFrom(EditorType::class.java)) {
          // The cast throws ClassCastException if the key holds a value of another type.
          __editorType = bundle.get("editorType") as EditorType?
        } else {
          throw UnsupportedOperationException(EditorType::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        // A key present with a null value is refused just like a missing one, only with a
        // different message.
        if (__editorType == null) {
          throw IllegalArgumentException("Argument \"editorType\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"editorType\" is missing and does not have an android:defaultValue")
      }
      return EditorActivityArgs(__editorType)
    }

    @JvmStatic
    public fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): EditorActivityArgs {
      val __editorType : EditorType?
      if (savedStateHandle.contains("editorType")) {
        if (Parcelable::class.java.isAssignableFrom(EditorType::class.java) ||
            Serializable::class.java.isAssignableFrom(EditorType::class.java)) {
          // Unlike fromBundle, no class loader is set; the handle returns the stored object as is.
          __editorType = savedStateHandle.get<EditorType?>("editorType")
        } else {
          throw UnsupportedOperationException(EditorType::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (__editorType == null) {
          throw IllegalArgumentException("Argument \"editorType\" is marked as non-null but was passed a null value")
        }
      } else {
        throw IllegalArgumentException("Required argument \"editorType\" is missing and does not have an android:defaultValue")
      }
      return EditorActivityArgs(__editorType)
    }
  }
}
