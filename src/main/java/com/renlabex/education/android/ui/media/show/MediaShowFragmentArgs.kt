/*
 * Moves the one required navigation argument, type, between a Bundle or SavedStateHandle and a
 * typed object. Each direction checks at runtime whether MediaShowType is Parcelable or else
 * Serializable, and throws UnsupportedOperationException if it is neither. An enum counts as
 * Serializable. Reading throws IllegalArgumentException when the key is absent or holds null,
 * because the argument has no default.
 */
package com.renlabex.education.android.ui.media.show

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import java.io.Serializable

data class MediaShowFragmentArgs(
  val type: MediaShowType
) : NavArgs {
  fun toBundle(): Bundle {
    val result = Bundle()
    // Parcelable is checked first, so a type that implements both interfaces is stored as
    // Parcelable.
    if (Parcelable::class.java.isAssignableFrom(MediaShowType::class.java)) {
      result.putParcelable("type", this.type as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(MediaShowType::class.java)) {
      result.putSerializable("type", this.type as Serializable)
    } else {
      throw UnsupportedOperationException(MediaShowType::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    return result
  }

  /**
   * Makes the same storage choice as toBundle, but writes into a SavedStateHandle.
   */
  fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    if (Parcelable::class.java.isAssignableFrom(MediaShowType::class.java)) {
      result.set("type", this.type as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(MediaShowType::class.java)) {
      result.set("type", this.type as Serializable)
    } else {
      throw UnsupportedOperationException(MediaShowType::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    return result
  }

  companion object {
    @JvmStatic

    fun fromBundle(bundle: Bundle): MediaShowFragmentArgs {
      // The class loader is set before reading so the stored value can be rebuilt with this app's
      // classes.
      bundle.setClassLoader(MediaShowFragmentArgs::class.java.classLoader)
      val __type : MediaShowType?
      if (bundle.containsKey("type")) {
        if (Parcelable::class.java.isAssignableFrom(MediaShowType::class.java) ||
            Serializable::class.java.isAssignableFrom(MediaShowType::class.java)) {
          // The cast assumes the key holds a MediaShowType; any other stored class fails here with
          // ClassCastException.
          __type = bundle.get("type") as MediaShowType?
        } else {
          throw UnsupportedOperationException(MediaShowType::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (__type == null) {
          throw IllegalArgumentException("Argument \"type\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"type\" is missing and does not have an android:defaultValue")
      }
      return MediaShowFragmentArgs(__type)
    }

    @JvmStatic

    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): MediaShowFragmentArgs {
      // Follows fromBundle, with the same checks and the same failures for a missing or null
      // value.
      val __type : MediaShowType?
      if (savedStateHandle.contains("type")) {
        if (Parcelable::class.java.isAssignableFrom(MediaShowType::class.java) ||
            Serializable::class.java.isAssignableFrom(MediaShowType::class.java)) {
          __type = savedStateHandle.get<MediaShowType?>("type")
        } else {
          throw UnsupportedOperationException(MediaShowType::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (__type == null) {
          throw IllegalArgumentException("Argument \"type\" is marked as non-null but was passed a null value")
        }
      } else {
        throw IllegalArgumentException("Required argument \"type\" is missing and does not have an android:defaultValue")
      }
      return MediaShowFragmentArgs(__type)
    }
  }
}
