/*
 * Carries the two navigation arguments of the share-draft educator selector and converts them to
 * and from a Bundle or a SavedStateHandle. All four conversions use the same keys,
 * "storyDescriptor" and "nestedInDialog", so a value written by one method can be read back by the
 * matching reader. storyDescriptor is required, and nestedInDialog falls back to false when
 * absent. How storyDescriptor is stored is chosen at runtime by checking whether StoryDescriptor
 * implements Parcelable or Serializable. If it implements neither, every conversion throws
 * UnsupportedOperationException. The view model reads its arguments through fromSavedStateHandle.
 */
package com.renlabex.education.android.ui.educatorselector

import android.os.Bundle
import android.os.Parcelable

import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

import com.renlabex.common.android.data.service.feature.story.entity.StoryDescriptor

import java.io.Serializable

public data class ShareDraftEducatorSelectorFragmentArgs(
  public val storyDescriptor: StoryDescriptor,
  public val nestedInDialog: Boolean = false
) : NavArgs {
  public fun toBundle(): Bundle {
    val result = Bundle()
    result.putBoolean("nestedInDialog", this.nestedInDialog)
    // Parcelable is tested first, so a StoryDescriptor implementing both interfaces is stored as
    // Parcelable and never as Serializable.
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
   * This mirrors toBundle key for key, so a handle built here parses back through
   * fromSavedStateHandle to an equal instance.
   */
  public fun toSavedStateHandle(): SavedStateHandle {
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

  public companion object {
    @JvmStatic
    public fun fromBundle(bundle: Bundle): ShareDraftEducatorSelectorFragmentArgs {
      // The bundle's class loader is set to this class's loader so that a parcelled
      // StoryDescriptor can be unmarshalled into the app's own class.
      bundle.classLoader = ShareDraftEducatorSelectorFragmentArgs::class.java.classLoader
      val __nestedInDialog : Boolean
      // A missing key gives false, the same default as the constructor parameter, so a Bundle
      // without the flag round-trips to nestedInDialog = false.
      if (bundle.containsKey("nestedInDialog")) {
        __nestedInDialog = bundle.getBoolean("nestedInDialog")
      } else {
        __nestedInDialog = false
      }
      val __storyDescriptor : StoryDescriptor?
      if (bundle.containsKey("storyDescriptor")) {
        if (Parcelable::class.java.isAssignableFrom(StoryDescriptor::class.java) ||
            Serializable::class.java.isAssignableFrom(StoryDescriptor::class.java)) {
          __storyDescriptor = bundle.get("storyDescriptor") as StoryDescriptor?
        } else {
          throw UnsupportedOperationException(StoryDescriptor::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        // A key that is present but maps to null is rejected, just like a missing key, because the
        // constructor parameter is non-null.
        if (__storyDescriptor == null) {
          throw IllegalArgumentException("Argument \"storyDescriptor\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"storyDescriptor\" is missing and does not have an android:defaultValue")
      }
      return ShareDraftEducatorSelectorFragmentArgs(__storyDescriptor, __nestedInDialog)
    }

    @JvmStatic
    public fun fromSavedStateHandle(savedStateHandle: SavedStateHandle):
        ShareDraftEducatorSelectorFragmentArgs {
      // Unlike the Bundle path, the handle can hold an explicit null, so the flag is read as
      // nullable and a stored null throws instead of defaulting.
      val __nestedInDialog : Boolean?
      if (savedStateHandle.contains("nestedInDialog")) {
        __nestedInDialog = savedStateHandle["nestedInDialog"]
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
          // The value comes back already typed, and only presence and non-null are checked before
          // construction.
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
