/*
 * Converts the single required argument, a MediaShowType stored under the key "type", between this
 * typed object and the Bundle or SavedStateHandle forms that navigation uses. The two write
 * methods and the two read factories share that key and the same Parcelable-then-Serializable
 * check, so a value written by toBundle or toSavedStateHandle reads back through the matching
 * factory. When reading, a missing or null value throws rather than falling back to a default.
 */
package renlabex.ui.media.show

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import java.io.Serializable

data class MediaShowActivityArgs(
  val type: MediaShowType
) : NavArgs {
  @Suppress("CAST_NEVER_SUCCEEDS")
  fun toBundle(): Bundle {
    val result = Bundle()
    // The check runs on the declared class at runtime, so Parcelable wins if MediaShowType is
    // both; an enum takes the Serializable branch because Java enums implement Serializable.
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

  @Suppress("CAST_NEVER_SUCCEEDS")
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
      // Sets the class loader before reading so that a Parcelable value can be unmarshalled into
      // the app's own classes.
      bundle.classLoader = MediaShowActivityArgs::class.java.classLoader
      val __type : MediaShowType?
      if (bundle.containsKey("type")) {
        if (Parcelable::class.java.isAssignableFrom(MediaShowType::class.java) ||
            Serializable::class.java.isAssignableFrom(MediaShowType::class.java)) {
          __type = bundle.get("type") as MediaShowType?
        } else {
          throw UnsupportedOperationException(MediaShowType::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        // A key that is present but holds null still fails, because the argument has no default.
        if (__type == null) {
          throw IllegalArgumentException("Argument \"type\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"type\" is missing and does not have an android:defaultValue")
      }
      return MediaShowActivityArgs(__type)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): MediaShowActivityArgs {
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
