/*
 * Moves the editor's single required argument, a ChannelPostEditorType stored under the key
 * "type", between a typed value and a Bundle or SavedStateHandle. Writing uses Parcelable storage
 * if the type implements it, otherwise Serializable, and throws UnsupportedOperationException when
 * neither applies; enum types take the Serializable path because Java enums implement
 * Serializable. Reading applies the same check, then rejects a missing key or a null value with
 * IllegalArgumentException, so a successful read yields a non-null type.
 */
package renlabex.ui.editor.channel

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import java.io.Serializable
import renlabex.data.service.feature.messages.editor.ChannelPostEditorType

data class ChannelEditorFragmentArgs(
  val type: ChannelPostEditorType
  ) : NavArgs {
  fun toBundle(): Bundle {
    val result = Bundle()
    if (Parcelable::class.java.isAssignableFrom(ChannelPostEditorType::class.java)) {
      result.putParcelable("type", this.type as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(ChannelPostEditorType::class.java)) {
      result.putSerializable("type", this.type as Serializable)
    } else {
      throw UnsupportedOperationException(ChannelPostEditorType::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    return result
  }

  /**
   * Same branching as toBundle, storing into a new SavedStateHandle, whose set takes the value
   * without a type-specific put method.
   */
  fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    if (Parcelable::class.java.isAssignableFrom(ChannelPostEditorType::class.java)) {
      result.set("type", this.type as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(ChannelPostEditorType::class.java)) {
      result.set("type", this.type as Serializable)
    } else {
      throw UnsupportedOperationException(ChannelPostEditorType::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): ChannelEditorFragmentArgs {
      // Setting the class loader before reading lets the Bundle unmarshal a Parcelable type from
      // this app's classes instead of a default loader.
      bundle.setClassLoader(ChannelEditorFragmentArgs::class.java.classLoader)
      val __type : ChannelPostEditorType?
      if (bundle.containsKey("type")) {
        if (Parcelable::class.java.isAssignableFrom(ChannelPostEditorType::class.java) ||
            Serializable::class.java.isAssignableFrom(ChannelPostEditorType::class.java)) {
          // A value of some other class under "type" fails this cast with ClassCastException, not
          // with the argument exceptions below.
          __type = bundle.get("type") as ChannelPostEditorType?
        } else {
          throw UnsupportedOperationException(ChannelPostEditorType::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        // containsKey is true for an explicitly stored null, so this separate check is what
        // rejects a null value.
        if (__type == null) {
          throw IllegalArgumentException("Argument \"type\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"type\" is missing and does not have an android:defaultValue")
      }
      return ChannelEditorFragmentArgs(__type)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): ChannelEditorFragmentArgs {
      val __type : ChannelPostEditorType?
      if (savedStateHandle.contains("type")) {
        if (Parcelable::class.java.isAssignableFrom(ChannelPostEditorType::class.java) ||
            Serializable::class.java.isAssignableFrom(ChannelPostEditorType::class.java)) {
          __type = savedStateHandle.get<ChannelPostEditorType?>("type")
        } else {
          throw UnsupportedOperationException(ChannelPostEditorType::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (__type == null) {
          throw IllegalArgumentException("Argument \"type\" is marked as non-null but was passed a null value")
        }
      } else {
        throw IllegalArgumentException("Required argument \"type\" is missing and does not have an android:defaultValue")
      }
      return ChannelEditorFragmentArgs(__type)
    }
  }
}
