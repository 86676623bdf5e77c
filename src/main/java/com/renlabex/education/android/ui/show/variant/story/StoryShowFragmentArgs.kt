/*
 * Holds the one required navigation argument of the story show screen, a StoryShowType, and
 * converts it to and from a Bundle or a SavedStateHandle under the key "type". Writing chooses
 * Parcelable or Serializable storage by checking at run time which interface the StoryShowType
 * class implements. Reading needs the key to be present with a non-null value and throws
 * otherwise.
 */
package com.renlabex.education.android.ui.show.variant.story

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import com.renlabex.education.android.data.service.story.show.StoryShowType
import java.io.Serializable

/**
 * NavArgs marks this class as the argument holder for its navigation destination.
 */
data class StoryShowFragmentArgs(
    val type: StoryShowType
) : NavArgs {
  /**
   * The warning is suppressed because the compiler cannot see that the reflection check guarantees
   * the cast.
   */
  @Suppress("CAST_NEVER_SUCCEEDS")
  fun toBundle(): Bundle {
    val result = Bundle()
    // The check is on the declared class, so every call takes the same branch. A type that is both
    // Parcelable and Serializable is stored as Parcelable. An enum reaches the Serializable
    // branch, because every Java enum implements Serializable.
    if (Parcelable::class.java.isAssignableFrom(StoryShowType::class.java)) {
      result.putParcelable("type", this.type as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(StoryShowType::class.java)) {
      result.putSerializable("type", this.type as Serializable)
    } else {
      // Reached only if StoryShowType implements neither interface, in which case every call
      // fails.
      throw UnsupportedOperationException(StoryShowType::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    return result
  }

  @Suppress("CAST_NEVER_SUCCEEDS")
  fun toSavedStateHandle(): SavedStateHandle {
    // Builds a new handle containing only the "type" entry, using the same Parcelable-first rule
    // as toBundle.
    val result = SavedStateHandle()
    if (Parcelable::class.java.isAssignableFrom(StoryShowType::class.java)) {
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
      // Setting the class loader lets the bundle unmarshal app-defined classes when the value is
      // read.
      bundle.classLoader = StoryShowFragmentArgs::class.java.classLoader
      val __type : StoryShowType?
      if (bundle.containsKey("type")) {
        if (Parcelable::class.java.isAssignableFrom(StoryShowType::class.java) ||
            Serializable::class.java.isAssignableFrom(StoryShowType::class.java)) {
          // The cast fails with ClassCastException if the key holds a value of another type.
          __type = bundle.get("type") as StoryShowType?
        } else {
          throw UnsupportedOperationException(StoryShowType::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (__type == null) {
          // A key that is present but holds null is rejected just like a missing one.
          throw IllegalArgumentException("Argument \"type\" is marked as non-null but was passed a null value.")
        }
      } else {
        // There is no default value, so a missing key is an error rather than a fallback.
        throw IllegalArgumentException("Required argument \"type\" is missing and does not have an android:defaultValue")
      }
      return StoryShowFragmentArgs(__type)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle):
        StoryShowFragmentArgs {
      val __type : StoryShowType?
      if (savedStateHandle.contains("type")) {
        if (Parcelable::class.java.isAssignableFrom(StoryShowType::class.java) ||
            Serializable::class.java.isAssignableFrom(StoryShowType::class.java)) {
          __type = savedStateHandle["type"]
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
