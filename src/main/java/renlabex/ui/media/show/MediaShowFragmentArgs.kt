/*
 * Carries one required navigation argument, type, to and from a Bundle or a SavedStateHandle under
 * the key "type". Each method checks at run time whether MediaShowType is Parcelable or
 * Serializable and uses the matching storage. A type that is neither makes every method throw
 * UnsupportedOperationException, and readers reject a missing key or a null value with
 * IllegalArgumentException.
 */
package renlabex.ui.media.show

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import java.io.Serializable

data class MediaShowFragmentArgs(
  public val type: MediaShowType
) : NavArgs {
  public fun toBundle(): Bundle {
    val result = Bundle()
    // Parcelable is checked first, so a type implementing both is stored as Parcelable; an enum
    // implements Serializable and takes the second branch.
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

  public fun toSavedStateHandle(): SavedStateHandle {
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

  public companion object {
    @JvmStatic
    public fun fromBundle(bundle: Bundle): MediaShowFragmentArgs {
      // Sets the class loader so a Parcelable value can be rebuilt with this app's classes when it
      // is read.
      bundle.setClassLoader(MediaShowFragmentArgs::class.java.classLoader)
      val __type : MediaShowType?
      if (bundle.containsKey("type")) {
        if (Parcelable::class.java.isAssignableFrom(MediaShowType::class.java) ||
            Serializable::class.java.isAssignableFrom(MediaShowType::class.java)) {
          // This reads back whichever form was stored, and the cast throws ClassCastException if
          // the key holds some other type.
          __type = bundle.get("type") as MediaShowType?
        } else {
          throw UnsupportedOperationException(MediaShowType::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        // A key present with a null value is rejected just like a missing key, but with a
        // different message.
        if (__type == null) {
          throw IllegalArgumentException("Argument \"type\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"type\" is missing and does not have an android:defaultValue")
      }
      // By this point __type is non-null, because every other path has thrown.
      return MediaShowFragmentArgs(__type)
    }

    @JvmStatic
    public fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): MediaShowFragmentArgs {
      val __type : MediaShowType?
      if (savedStateHandle.contains("type")) {
        if (Parcelable::class.java.isAssignableFrom(MediaShowType::class.java) ||
            Serializable::class.java.isAssignableFrom(MediaShowType::class.java)) {
          // Uses the same type check as fromBundle, but does not set a class loader.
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
