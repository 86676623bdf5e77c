/*
 * Converts the navigation arguments for the draft-sharing educator selector between a typed object
 * and the two Android containers, Bundle and SavedStateHandle. toBundle and toSavedStateHandle
 * write both keys. fromBundle and fromSavedStateHandle read them back, defaulting nestedInDialog
 * to false and rejecting a missing or null storyDescriptor. Every direction looks values up by the
 * exact strings "storyDescriptor" and "nestedInDialog", so the writers and readers must keep those
 * key names in step.
 */
package renlabex.ui.educatorselector

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import java.io.Serializable
import renlabex.data.service.feature.story.entity.StoryDescriptor

/**
 * storyDescriptor is required, while nestedInDialog falls back to false when the caller leaves it
 * out.
 */
data class ShareDraftEducatorSelectorFragmentArgs(
  val storyDescriptor: StoryDescriptor,
  val nestedInDialog: Boolean = false
) : NavArgs {
  fun toBundle(): Bundle {
    val result = Bundle()
    result.putBoolean("nestedInDialog", this.nestedInDialog)
    // The check runs on StoryDescriptor's class at run time. When both interfaces apply,
    // Parcelable is tried first, so the value is stored as a Parcelable.
    if (Parcelable::class.java.isAssignableFrom(StoryDescriptor::class.java)) {
      result.putParcelable("storyDescriptor", this.storyDescriptor as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(StoryDescriptor::class.java)) {
      result.putSerializable("storyDescriptor", this.storyDescriptor as Serializable)
    } else {
      // Reached only when StoryDescriptor implements neither interface, since then nothing can be
      // stored under the key.
      throw UnsupportedOperationException(StoryDescriptor::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    return result
  }

  /**
   * Uses the same keys and the same Parcelable-then-Serializable order as toBundle, so
   * fromSavedStateHandle can read the result back.
   */
  fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    result.set("nestedInDialog", this.nestedInDialog)
    if (Parcelable::class.java.isAssignableFrom(StoryDescriptor::class.java)) {
      result.set("storyDescriptor", this.storyDescriptor as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(StoryDescriptor::class.java)) {
      result.set("storyDescriptor", this.storyDescriptor as Serializable)
    } else {
      throw UnsupportedOperationException(StoryDescriptor::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): ShareDraftEducatorSelectorFragmentArgs {
      // Setting the class loader lets app-defined Parcelable classes be unmarshalled from the
      // bundle.
      bundle.setClassLoader(ShareDraftEducatorSelectorFragmentArgs::class.java.classLoader)
      val __nestedInDialog : Boolean
      // A missing key falls back to false, which matches the constructor default.
      if (bundle.containsKey("nestedInDialog")) {
        __nestedInDialog = bundle.getBoolean("nestedInDialog")
      } else {
        __nestedInDialog = false
      }
      val __storyDescriptor : StoryDescriptor?
      if (bundle.containsKey("storyDescriptor")) {
        if (Parcelable::class.java.isAssignableFrom(StoryDescriptor::class.java) ||
            Serializable::class.java.isAssignableFrom(StoryDescriptor::class.java)) {
          // The stored value is cast back to StoryDescriptor, so a value of another type under
          // this key fails the cast.
          __storyDescriptor = bundle.get("storyDescriptor") as StoryDescriptor?
        } else {
          throw UnsupportedOperationException(StoryDescriptor::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        // A key that is present but holds null is rejected rather than defaulted.
        if (__storyDescriptor == null) {
          throw IllegalArgumentException("Argument \"storyDescriptor\" is marked as non-null but was passed a null value.")
        }
      } else {
        // Unlike nestedInDialog, a missing storyDescriptor has no fallback and always fails here.
        throw IllegalArgumentException("Required argument \"storyDescriptor\" is missing and does not have an android:defaultValue")
      }
      return ShareDraftEducatorSelectorFragmentArgs(__storyDescriptor, __nestedInDialog)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle):
        ShareDraftEducatorSelectorFragmentArgs {
      val __nestedInDialog : Boolean?
      if (savedStateHandle.contains("nestedInDialog")) {
        __nestedInDialog = savedStateHandle["nestedInDialog"]
        // Here a boolean key holding null is an error, whereas on the Bundle path getBoolean
        // yields false for such a value.
        if (__nestedInDialog == null) {
          throw IllegalArgumentException("Argument \"nestedInDialog\" of type boolean does not support null values")
        }
      } else {
        __nestedInDialog = false
      }
      val __storyDescriptor : StoryDescriptor?
      if (savedStateHandle.contains("storyDescriptor")) {
        if (Parcelable::class.java.isAssignableFrom(StoryDescriptor::class.java) ||
            Serializable::class.java.isAssignableFrom(StoryDescriptor::class.java)) {
          __storyDescriptor = savedStateHandle["storyDescriptor"]
        } else {
          throw UnsupportedOperationException(StoryDescriptor::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (__storyDescriptor == null) {
          throw IllegalArgumentException("Argument \"storyDescriptor\" is marked as non-null but was passed a null value")
        }
      } else {
        throw IllegalArgumentException("Required argument \"storyDescriptor\" is missing and does not have an android:defaultValue")
      }
      return ShareDraftEducatorSelectorFragmentArgs(__storyDescriptor, __nestedInDialog)
    }
  }
}
