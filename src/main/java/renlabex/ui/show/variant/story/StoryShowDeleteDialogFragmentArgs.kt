/*
 * Holds the single required StoryShowType argument under the key "type" and converts it to and
 * from a Bundle or a SavedStateHandle. Every path first checks whether the StoryShowType class
 * implements Parcelable or Serializable and throws UnsupportedOperationException if it implements
 * neither. Reading also throws IllegalArgumentException when the key is missing or its value is
 * null. The check is made on the class, not the value, so each call always takes the same branch.
 */
package renlabex.ui.show.variant.story

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import java.io.Serializable
import renlabex.data.service.story.show.StoryShowType

data class StoryShowDeleteDialogFragmentArgs(val type: StoryShowType) : NavArgs {
  fun toBundle(): Bundle {
    val result = Bundle()
    // Parcelable is tested first, so a type implementing both interfaces is always stored as a
    // Parcelable.
    if (Parcelable::class.java.isAssignableFrom(StoryShowType::class.java)) {
      result.putParcelable("type", type as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(StoryShowType::class.java)) {
      result.putSerializable("type", type as Serializable)
    } else {
      throw UnsupportedOperationException(StoryShowType::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    return result
  }

  fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    if (Parcelable::class.java.isAssignableFrom(StoryShowType::class.java)) {
      result.set("type", type as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(StoryShowType::class.java)) {
      result.set("type", type as Serializable)
    } else {
      throw UnsupportedOperationException(StoryShowType::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): StoryShowDeleteDialogFragmentArgs {
      // The bundle's class loader is set to this class's loader so that StoryShowType can be found
      // when the stored value is unparcelled.
      bundle.classLoader = StoryShowDeleteDialogFragmentArgs::class.java.classLoader
      val __type : StoryShowType?
      if (bundle.containsKey("type")) {
        if (Parcelable::class.java.isAssignableFrom(StoryShowType::class.java) ||
            Serializable::class.java.isAssignableFrom(StoryShowType::class.java)) {
          // The stored value is cast to StoryShowType; a value of another type under "type" throws
          // ClassCastException here.
          __type = bundle.get("type") as StoryShowType?
        } else {
          throw UnsupportedOperationException(StoryShowType::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        // A key that is present but holds null is rejected, because the argument is non-null.
        if (__type == null) {
          throw IllegalArgumentException("Argument \"type\" is marked as non-null but was passed a null value.")
        }
      } else {
        // There is no default value, so a missing key always fails.
        throw IllegalArgumentException("Required argument \"type\" is missing and does not have an android:defaultValue")
      }
      return StoryShowDeleteDialogFragmentArgs(__type)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle):
        StoryShowDeleteDialogFragmentArgs {
      val __type : StoryShowType?
      if (savedStateHandle.contains("type")) {
        if (Parcelable::class.java.isAssignableFrom(StoryShowType::class.java) ||
            Serializable::class.java.isAssignableFrom(StoryShowType::class.java)) {
          // Same rules as fromBundle, but no class loader is set, since the value is read straight
          // from the handle.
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
      return StoryShowDeleteDialogFragmentArgs(__type)
    }
  }
}
