/*
 * Carries the StoryDescriptor argument for the educator selector dialog and converts it to and
 * from a Bundle or a SavedStateHandle under the key storyDescriptor. Each writer picks a storage
 * form from the StoryDescriptor class, not the instance: Parcelable if the class implements it,
 * otherwise Serializable, otherwise UnsupportedOperationException. Each reader repeats that class
 * check, then rejects an absent key or a null value with IllegalArgumentException. A descriptor
 * written by toBundle thus reads back through fromBundle.
 */
package com.renlabex.education.android.ui.educatorselector

import android.os.Bundle
import android.os.Parcelable

import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

import com.renlabex.common.android.data.service.feature.story.entity.StoryDescriptor

import java.io.Serializable

data class ChangeAuthorEducatorSelectorDialogFragmentArgs(
  val storyDescriptor: StoryDescriptor,
) : NavArgs {
  @Suppress("CAST_NEVER_SUCCEEDS")
  fun toBundle(): Bundle {
    val result = Bundle()
    // Parcelable is tested first, so a type implementing both interfaces is stored as Parcelable.
    // The branch taken is the same on every call because it depends only on the class.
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

  @Suppress("CAST_NEVER_SUCCEEDS")
  fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    if (Parcelable::class.java.isAssignableFrom(StoryDescriptor::class.java)) {
      result["storyDescriptor"] = this.storyDescriptor as Parcelable
    } else if (Serializable::class.java.isAssignableFrom(StoryDescriptor::class.java)) {
      result["storyDescriptor"] = this.storyDescriptor as Serializable
    } else {
      throw UnsupportedOperationException(StoryDescriptor::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): ChangeAuthorEducatorSelectorDialogFragmentArgs {
      // Gives the bundle this class's loader so that a parceled or serialized descriptor can be
      // rebuilt as an app type when it is read.
      bundle.setClassLoader(ChangeAuthorEducatorSelectorDialogFragmentArgs::class.java.classLoader)
      val __storyDescriptor : StoryDescriptor?
      if (bundle.containsKey("storyDescriptor")) {
        if (Parcelable::class.java.isAssignableFrom(StoryDescriptor::class.java) ||
            Serializable::class.java.isAssignableFrom(StoryDescriptor::class.java)) {
          // The untyped get returns whatever was stored under the key. A value of some other type
          // makes this cast throw ClassCastException rather than IllegalArgumentException.
          __storyDescriptor = bundle.get("storyDescriptor") as StoryDescriptor?
        } else {
          throw UnsupportedOperationException(StoryDescriptor::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        // Reached when the key maps to null, for example after putParcelable("storyDescriptor",
        // null); a missing key goes to the else branch instead.
        if (__storyDescriptor == null) {
          throw IllegalArgumentException("Argument \"storyDescriptor\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"storyDescriptor\" is missing and does not have an android:defaultValue")
      }
      return ChangeAuthorEducatorSelectorDialogFragmentArgs(__storyDescriptor)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle):
        ChangeAuthorEducatorSelectorDialogFragmentArgs {
      val __storyDescriptor : StoryDescriptor?
      if (savedStateHandle.contains("storyDescriptor")) {
        if (Parcelable::class.java.isAssignableFrom(StoryDescriptor::class.java) ||
            Serializable::class.java.isAssignableFrom(StoryDescriptor::class.java)) {
          // Reads the stored object directly; unlike fromBundle, no class loader is set here.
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
      return ChangeAuthorEducatorSelectorDialogFragmentArgs(__storyDescriptor)
    }
  }
}
