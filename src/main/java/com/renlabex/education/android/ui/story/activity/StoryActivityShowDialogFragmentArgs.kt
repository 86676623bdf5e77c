/*
 * Holds the single required StoryDescriptor argument for the dialog screen and converts it to and
 * from a Bundle or a SavedStateHandle under the key "storyDescriptor". When writing, it chooses
 * Parcelable or Serializable storage by checking at runtime which interface the StoryDescriptor
 * class implements, and Parcelable is checked first. When reading, the key must be present and its
 * value non-null, otherwise IllegalArgumentException is thrown. Every path throws
 * UnsupportedOperationException if the type implements neither interface.
 */
package com.renlabex.education.android.ui.story.activity

import android.os.Bundle
import android.os.Parcelable

import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

import com.renlabex.common.android.data.service.feature.story.entity.StoryDescriptor

import java.io.Serializable

data class StoryActivityShowDialogFragmentArgs(
  val storyDescriptor: StoryDescriptor
) : NavArgs {
  fun toBundle(): Bundle {
    val result = Bundle()
    // The check looks at the declared class, not the instance, so every value takes the same
    // branch, and a type implementing both interfaces is stored with putParcelable.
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

  /**
   * Mirrors toBundle but writes into a new SavedStateHandle, so both outputs hold the descriptor
   * under the same key.
   */
  fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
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
    fun fromBundle(bundle: Bundle): StoryActivityShowDialogFragmentArgs {
      // Sets the class loader before reading so the stored Parcelable can be unparceled back into
      // the StoryDescriptor class.
      bundle.classLoader = StoryActivityShowDialogFragmentArgs::class.java.classLoader
      val __storyDescriptor : StoryDescriptor?
      if (bundle.containsKey("storyDescriptor")) {
        if (Parcelable::class.java.isAssignableFrom(StoryDescriptor::class.java) ||
            Serializable::class.java.isAssignableFrom(StoryDescriptor::class.java)) {
          // bundle.get returns the raw stored object, and the cast fails with ClassCastException
          // if something other than a StoryDescriptor was stored under the key.
          __storyDescriptor = bundle.get("storyDescriptor") as StoryDescriptor?
        } else {
          throw UnsupportedOperationException(StoryDescriptor::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        // A present key holding null is rejected because the constructor accepts only a non-null
        // descriptor.
        if (__storyDescriptor == null) {
          throw IllegalArgumentException("Argument \"storyDescriptor\" is marked as non-null but was passed a null value.")
        }
      } else {
        // With no default value declared, a missing key cannot fall back to anything and fails
        // here.
        throw IllegalArgumentException("Required argument \"storyDescriptor\" is missing and does not have an android:defaultValue")
      }
      return StoryActivityShowDialogFragmentArgs(__storyDescriptor)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle):
        StoryActivityShowDialogFragmentArgs {
      val __storyDescriptor : StoryDescriptor?
      if (savedStateHandle.contains("storyDescriptor")) {
        if (Parcelable::class.java.isAssignableFrom(StoryDescriptor::class.java) ||
            Serializable::class.java.isAssignableFrom(StoryDescriptor::class.java)) {
          // Unlike fromBundle, no class loader is set before this read; the value is taken
          // straight from the handle.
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
      // Reaching here means the descriptor was found and is non-null, so the non-null constructor
      // parameter is satisfied.
      return StoryActivityShowDialogFragmentArgs(__storyDescriptor)
    }
  }
}
