/*
 * Holds the arguments for the story activity screen and converts them to and from a Bundle or a
 * SavedStateHandle under the keys "storyDescriptor" and "nestedInDialog". When writing, the code
 * checks StoryDescriptor's class at runtime to choose Parcelable or Serializable storage. When
 * reading, the descriptor key must be present and non-null, and nestedInDialog falls back to false
 * when absent. Both directions use the same keys, so writing with toBundle and reading back with
 * fromBundle gives an equal instance.
 */
package com.renlabex.education.android.ui.story.activity

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import com.renlabex.common.android.data.service.feature.story.entity.StoryDescriptor
import java.io.Serializable
import kotlin.jvm.JvmStatic

data class StoryActivityShowFragmentArgs(
  val storyDescriptor: StoryDescriptor,
  val nestedInDialog: Boolean = false) : NavArgs {
  /**
   * Parcelable is checked before Serializable, so a descriptor that implements both is stored as
   * Parcelable. A descriptor that implements neither makes every conversion throw
   * UnsupportedOperationException.
   */
  fun toBundle(): Bundle {
    val result = Bundle()
    result.putBoolean("nestedInDialog", this.nestedInDialog)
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
   * Uses the same keys and the same storage rule as toBundle, so fromSavedStateHandle can read the
   * result back.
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
    fun fromBundle(bundle: Bundle): StoryActivityShowFragmentArgs {
      // The class loader is set before any read so the Bundle can rebuild the StoryDescriptor
      // class from its stored form.
      bundle.setClassLoader(StoryActivityShowFragmentArgs::class.java.getClassLoader())
      val __nestedInDialog : Boolean
      // A missing flag becomes false, which matches the constructor default.
      if (bundle.containsKey("nestedInDialog")) {
        __nestedInDialog = bundle.getBoolean("nestedInDialog")
      } else {
        __nestedInDialog = false
      }
      val __storyDescriptor : StoryDescriptor?
      if (bundle.containsKey("storyDescriptor")) {
        if (Parcelable::class.java.isAssignableFrom(StoryDescriptor::class.java) ||
                Serializable::class.java.isAssignableFrom(StoryDescriptor::class.java)) {
          // bundle.get returns an untyped value, so a value of some other type under this key
          // fails here with ClassCastException.
          __storyDescriptor = bundle.get("storyDescriptor") as StoryDescriptor?
        } else {
          throw UnsupportedOperationException(StoryDescriptor::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        // A key that is present but holds null is rejected here, apart from the missing-key case
        // below.
        if (__storyDescriptor == null) {
          throw IllegalArgumentException("Argument \"storyDescriptor\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"storyDescriptor\" is missing and does not have an android:defaultValue")
      }
      return StoryActivityShowFragmentArgs(__storyDescriptor, __nestedInDialog)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): StoryActivityShowFragmentArgs {
      // A SavedStateHandle can store null under this key, so a present null is rejected instead of
      // becoming false.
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
          // The handle's typed get is cast to StoryDescriptor?, and a null value is caught by the
          // check below.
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
      return StoryActivityShowFragmentArgs(__storyDescriptor, __nestedInDialog)
    }
  }
}
