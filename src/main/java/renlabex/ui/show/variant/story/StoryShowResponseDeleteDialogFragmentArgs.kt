/*
 * Holds the delete dialog's two required navigation arguments and converts them to and from a
 * Bundle or a SavedStateHandle under the keys "type" and "storyCommentDescriptor". Each writer
 * picks a storage form by checking by reflection whether the declared class, not the instance,
 * implements Parcelable or Serializable. Each reader runs the same class check, then casts the
 * stored value. Readers reject a missing key or a null value with IllegalArgumentException. A
 * class that is neither Parcelable nor Serializable makes every method throw
 * UnsupportedOperationException.
 */
package renlabex.ui.show.variant.story

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import java.io.Serializable
import renlabex.data.service.feature.story.comments.StoryCommentDescriptor
import renlabex.data.service.story.show.StoryShowType

data class StoryShowResponseDeleteDialogFragmentArgs(
  val type: StoryShowType,
  val storyCommentDescriptor: StoryCommentDescriptor
) : NavArgs {
  /**
   * The casts look impossible to the compiler; the branch above guarantees at run time that the
   * class implements the target interface.
   */
  @Suppress("CAST_NEVER_SUCCEEDS")
  fun toBundle(): Bundle {
    val result = Bundle()
    // Parcelable is tested first, so a class implementing both interfaces is stored as Parcelable.
    // An enum is Serializable and takes the second branch.
    if (Parcelable::class.java.isAssignableFrom(StoryShowType::class.java)) {
      result.putParcelable("type", this.type as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(StoryShowType::class.java)) {
      result.putSerializable("type", this.type as Serializable)
    } else {
      throw UnsupportedOperationException(StoryShowType::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    // Same branching as for "type"; the key strings must match those read in fromBundle.
    if (Parcelable::class.java.isAssignableFrom(StoryCommentDescriptor::class.java)) {
      result.putParcelable("storyCommentDescriptor", this.storyCommentDescriptor as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(StoryCommentDescriptor::class.java)) {
      result.putSerializable("storyCommentDescriptor", this.storyCommentDescriptor as
          Serializable)
    } else {
      throw UnsupportedOperationException(StoryCommentDescriptor::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    return result
  }

  /**
   * Mirrors toBundle but stores the objects in a handle with set, under the same keys
   * fromSavedStateHandle reads.
   */
  @Suppress("CAST_NEVER_SUCCEEDS")
  fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    if (Parcelable::class.java.isAssignableFrom(StoryShowType::class.java)) {
      result.set("type", this.type as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(StoryShowType::class.java)) {
      result.set("type", this.type as Serializable)
    } else {
      throw UnsupportedOperationException(StoryShowType::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    if (Parcelable::class.java.isAssignableFrom(StoryCommentDescriptor::class.java)) {
      result.set("storyCommentDescriptor", this.storyCommentDescriptor as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(StoryCommentDescriptor::class.java)) {
      result.set("storyCommentDescriptor", this.storyCommentDescriptor as Serializable)
    } else {
      throw UnsupportedOperationException(StoryCommentDescriptor::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): StoryShowResponseDeleteDialogFragmentArgs {
      // Points the bundle at this class's loader so app-defined Parcelable values can be
      // unmarshalled when read.
      bundle.classLoader = StoryShowResponseDeleteDialogFragmentArgs::class.java.classLoader
      val __type : StoryShowType?
      if (bundle.containsKey("type")) {
        if (Parcelable::class.java.isAssignableFrom(StoryShowType::class.java) ||
            Serializable::class.java.isAssignableFrom(StoryShowType::class.java)) {
          // Bundle.get returns an untyped value; a value of another class under this key fails
          // here with ClassCastException.
          __type = bundle.get("type") as StoryShowType?
        } else {
          throw UnsupportedOperationException(StoryShowType::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        // A key that is present but holds null is rejected separately from an absent key, which is
        // handled in the else branch.
        if (__type == null) {
          throw IllegalArgumentException("Argument \"type\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"type\" is missing and does not have an android:defaultValue")
      }
      val __storyCommentDescriptor : StoryCommentDescriptor?
      if (bundle.containsKey("storyCommentDescriptor")) {
        if (Parcelable::class.java.isAssignableFrom(StoryCommentDescriptor::class.java) ||
            Serializable::class.java.isAssignableFrom(StoryCommentDescriptor::class.java)) {
          // Same read-and-cast as for "type"; an entry written under a different key is treated as
          // missing.
          __storyCommentDescriptor = bundle.get("storyCommentDescriptor") as StoryCommentDescriptor?
        } else {
          throw UnsupportedOperationException(StoryCommentDescriptor::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (__storyCommentDescriptor == null) {
          throw IllegalArgumentException("Argument \"storyCommentDescriptor\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"storyCommentDescriptor\" is missing and does not have an android:defaultValue")
      }
      return StoryShowResponseDeleteDialogFragmentArgs(__type, __storyCommentDescriptor)
    }

    /**
     * Mirrors fromBundle with the same checks and messages but sets no class loader, since the
     * handle holds the objects themselves.
     */
    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle):
        StoryShowResponseDeleteDialogFragmentArgs {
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
      val __storyCommentDescriptor : StoryCommentDescriptor?
      if (savedStateHandle.contains("storyCommentDescriptor")) {
        if (Parcelable::class.java.isAssignableFrom(StoryCommentDescriptor::class.java) ||
            Serializable::class.java.isAssignableFrom(StoryCommentDescriptor::class.java)) {
          __storyCommentDescriptor =
              savedStateHandle.get<StoryCommentDescriptor?>("storyCommentDescriptor")
        } else {
          throw UnsupportedOperationException(StoryCommentDescriptor::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (__storyCommentDescriptor == null) {
          throw IllegalArgumentException("Argument \"storyCommentDescriptor\" is marked as non-null but was passed a null value")
        }
      } else {
        throw IllegalArgumentException("Required argument \"storyCommentDescriptor\" is missing and does not have an android:defaultValue")
      }
      // Both values have passed their null checks, so they are smart-cast to the non-null
      // constructor parameters, in declared order.
      return StoryShowResponseDeleteDialogFragmentArgs(__type, __storyCommentDescriptor)
    }
  }
}
