/*
 * Carries the single required navigation argument "type", a StoryShowType, between a typed object
 * and either a Bundle or a SavedStateHandle. Writing checks at runtime which interface
 * StoryShowType implements and uses the Parcelable path before the Serializable one. Reading needs
 * the key to be present and its value to be non-null, and throws IllegalArgumentException
 * otherwise. If StoryShowType implements neither interface, every conversion throws
 * UnsupportedOperationException.
 */
package renlabex.ui.show.variant.story

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import java.io.Serializable
import renlabex.data.service.story.show.StoryShowType

data class StoryShowFragmentArgs(
  val type: StoryShowType
) : NavArgs {
  fun toBundle(): Bundle {
    val result = Bundle()
    // Parcelable is checked first, so a type that implements both interfaces is stored as
    // Parcelable.
    if (Parcelable::class.java.isAssignableFrom(StoryShowType::class.java)) {
      result.putParcelable("type", this.type as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(StoryShowType::class.java)) {
      result.putSerializable("type", this.type as Serializable)
    } else {
      throw UnsupportedOperationException(StoryShowType::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    return result
  }

  fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    if (Parcelable::class.java.isAssignableFrom(StoryShowType::class.java)) {
      // It uses the same key "type" as the Bundle form, so both forms hold the argument under one
      // name.
      result.set("type", this.type as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(StoryShowType::class.java)) {
      result.set("type", this.type as Serializable)
    } else {
      throw UnsupportedOperationException(StoryShowType::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): StoryShowFragmentArgs {
      // The class loader must be set before reading so the stored StoryShowType class can be
      // resolved when the value is unparcelled.
      bundle.classLoader = StoryShowFragmentArgs::class.java.classLoader
      val __type : StoryShowType?
      if (bundle.containsKey("type")) {
        if (Parcelable::class.java.isAssignableFrom(StoryShowType::class.java) ||
            Serializable::class.java.isAssignableFrom(StoryShowType::class.java)) {
          // A value of some other class stored under "type" makes this cast fail with
          // ClassCastException.
          __type = bundle.get("type") as StoryShowType?
        } else {
          throw UnsupportedOperationException(StoryShowType::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        // An explicit null under the key is rejected like a missing key, but with a different
        // message.
        if (__type == null) {
          throw IllegalArgumentException("Argument \"type\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"type\" is missing and does not have an android:defaultValue")
      }
      return StoryShowFragmentArgs(__type)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): StoryShowFragmentArgs {
      // This mirrors fromBundle, but it reads from the handle and does not set a class loader.
      val __type : StoryShowType?
      if (savedStateHandle.contains("type")) {
        if (Parcelable::class.java.isAssignableFrom(StoryShowType::class.java) ||
            Serializable::class.java.isAssignableFrom(StoryShowType::class.java)) {
          __type = savedStateHandle.get<StoryShowType?>("type")
        } else {
          throw UnsupportedOperationException(StoryShowType::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (__type == null) {
          throw IllegalArgumentException("Argument \"type\" is marked as non-null but was passed a null value")
        }
      } else {
        throw IllegalArgumentException("Required argument \"type\" is missing and does not have an android:defaultValue")
      }
      return StoryShowFragmentArgs(__type)
    }
  }
}
