/*
 * Carries the one required "type" argument for the media show screen and moves it into and out of
 * a Bundle or SavedStateHandle under the key "type". The write paths check at runtime which
 * interface MediaShowType implements and store it with the matching call, throwing
 * UnsupportedOperationException when it implements neither. The read paths require the key to be
 * present and its value non-null, and raise IllegalArgumentException otherwise. So every read
 * either returns args holding a non-null type or fails.
 */
package com.renlabex.education.android.ui.media.show

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import java.io.Serializable

data class MediaShowActivityArgs(
  val type: MediaShowType
) : NavArgs {
  fun toBundle(): Bundle {
    val result = Bundle()
    // Parcelable is tested before Serializable, so a type that implements both is stored as a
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
    fun fromBundle(bundle: Bundle): MediaShowActivityArgs {
      // Points the bundle at this class's loader so that a parcelled MediaShowType can be
      // unmarshalled when it is read back.
      bundle.classLoader = MediaShowActivityArgs::class.java.classLoader
      val __type : MediaShowType?
      if (bundle.containsKey("type")) {
        if (Parcelable::class.java.isAssignableFrom(MediaShowType::class.java) ||
            Serializable::class.java.isAssignableFrom(MediaShowType::class.java)) {
          // bundle.get returns Any?, so a value of some other class stored under "type" fails here
          // with ClassCastException rather than reaching the null check.
          __type = bundle.get("type") as MediaShowType?
        } else {
          throw UnsupportedOperationException(MediaShowType::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        // A key that is present but holds null is rejected with its own message, separate from the
        // missing-key case below.
        if (__type == null) {
          throw IllegalArgumentException("Argument \"type\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"type\" is missing and does not have an android:defaultValue")
      }
      return MediaShowActivityArgs(__type)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle):
        MediaShowActivityArgs {
      // Same rules as fromBundle, but there is no class loader step; the value is read straight
      // from the handle by key.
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
      return MediaShowActivityArgs(__type)
    }
  }
}
