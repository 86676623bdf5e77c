/*
 * Carries the one required StoryDescriptor argument in and out of a Bundle or a SavedStateHandle
 * under the key "storyDescriptor". The to-methods write the value and the companion's from-methods
 * read it back, so the key must stay the same in all four. Each method chooses Parcelable or
 * Serializable by a runtime type check. It throws UnsupportedOperationException when
 * StoryDescriptor implements neither.
 */
package renlabex.ui.story.activity

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import java.io.Serializable
import renlabex.data.service.feature.story.entity.StoryDescriptor

data class StoryActivityShowActivityArgs(
  val storyDescriptor: StoryDescriptor
) : NavArgs {
  fun toBundle(): Bundle {
    val result = Bundle()
    // Parcelable is checked first, so a descriptor that implements both interfaces is stored as a
    // parcelable.
    if (Parcelable::class.java.isAssignableFrom(StoryDescriptor::class.java)) {
      result.putParcelable("storyDescriptor", this.storyDescriptor as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(StoryDescriptor::class.java)) {
      result.putSerializable("storyDescriptor", this.storyDescriptor as Serializable)
    } else {
      throw UnsupportedOperationException(StoryDescriptor::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    return result
  }

  fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    if (Parcelable::class.java.isAssignableFrom(StoryDescriptor::class.java)) {
      // The same Parcelable-then-Serializable order as toBundle is used, so both targets hold the
      // value in the same form.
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
    fun fromBundle(bundle: Bundle): StoryActivityShowActivityArgs {
      // The class loader is set before reading, so a parcelable StoryDescriptor can be
      // unmarshalled from the bundle.
      bundle.setClassLoader(StoryActivityShowActivityArgs::class.java.getClassLoader())
      val __storyDescriptor : StoryDescriptor?
      if (bundle.containsKey("storyDescriptor")) {
        if (Parcelable::class.java.isAssignableFrom(StoryDescriptor::class.java) ||
            Serializable::class.java.isAssignableFrom(StoryDescriptor::class.java)) {
          // The stored value is cast back to StoryDescriptor whichever interface it was written
          // with.
          __storyDescriptor = bundle.get("storyDescriptor") as StoryDescriptor?
        } else {
          throw UnsupportedOperationException(StoryDescriptor::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        // If the key is present but holds null, the call fails with IllegalArgumentException.
        if (__storyDescriptor == null) {
          throw IllegalArgumentException("Argument \"storyDescriptor\" is marked as non-null but was passed a null value.")
        }
      } else {
        // If the key is absent, the call fails because there is no default value to fall back on.
        throw IllegalArgumentException("Required argument \"storyDescriptor\" is missing and does not have an android:defaultValue")
      }
      return StoryActivityShowActivityArgs(__storyDescriptor)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle):
        StoryActivityShowActivityArgs {
      val __storyDescriptor : StoryDescriptor?
      if (savedStateHandle.contains("storyDescriptor")) {
        if (Parcelable::class.java.isAssignableFrom(StoryDescriptor::class.java) ||
            Serializable::class.java.isAssignableFrom(StoryDescriptor::class.java)) {
          // Unlike fromBundle, no class loader is set here before the typed get.
          __storyDescriptor = savedStateHandle.get<StoryDescriptor?>("storyDescriptor")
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
      return StoryActivityShowActivityArgs(__storyDescriptor)
    }
  }
}
