/*
 * Holds the one required StoryEditorType argument for the story editor screen, and converts it to
 * and from a Bundle or a SavedStateHandle under the key "type". Each conversion checks at run time
 * whether StoryEditorType is Parcelable or Serializable, and stores or reads the value to match.
 * If it is neither, every method throws UnsupportedOperationException. Both readers throw
 * IllegalArgumentException when the key is missing or holds null, so the writers and readers must
 * keep using the same key.
 */
package com.renlabex.education.android.ui.editor.story

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import com.renlabex.education.android.data.service.story.editor.StoryEditorType
import java.io.Serializable

data class StoryEditorFragmentArgs(
    val type: StoryEditorType
) : NavArgs {
  /**
   * Builds a new Bundle that holds only the "type" entry, which fromBundle reads back.
   */
  @Suppress("CAST_NEVER_SUCCEEDS")
  fun toBundle(): Bundle {
    val result = Bundle()
    // Parcelable is checked first, so a type that implements both interfaces is stored as
    // Parcelable. An enum takes the Serializable branch, because every Java enum implements
    // Serializable.
    if (Parcelable::class.java.isAssignableFrom(StoryEditorType::class.java)) {
      result.putParcelable("type", this.type as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(StoryEditorType::class.java)) {
      result.putSerializable("type", this.type as Serializable)
    } else {
      throw UnsupportedOperationException(StoryEditorType::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    return result
  }

  /**
   * Makes the same storage choice as toBundle, but writes into a new SavedStateHandle that
   * fromSavedStateHandle can read.
   */
  @Suppress("CAST_NEVER_SUCCEEDS")
  fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    if (Parcelable::class.java.isAssignableFrom(StoryEditorType::class.java)) {
      result.set("type", this.type as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(StoryEditorType::class.java)) {
      result.set("type", this.type as Serializable)
    } else {
      throw UnsupportedOperationException(StoryEditorType::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): StoryEditorFragmentArgs {
      // Sets the class loader before reading, so a Parcelable value can be unmarshalled with this
      // app's classes.
      bundle.classLoader = StoryEditorFragmentArgs::class.java.classLoader
      val __type : StoryEditorType?
      if (bundle.containsKey("type")) {
        if (Parcelable::class.java.isAssignableFrom(StoryEditorType::class.java) ||
            Serializable::class.java.isAssignableFrom(StoryEditorType::class.java)) {
          // The cast is to a nullable type, so a stored null gets past this line and is rejected
          // by the explicit check below. A value of another type fails here with
          // ClassCastException.
          __type = bundle.get("type") as StoryEditorType?
        } else {
          throw UnsupportedOperationException(StoryEditorType::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (__type == null) {
          throw IllegalArgumentException("Argument \"type\" is marked as non-null but was passed a null value.")
        }
      } else {
        // The argument has no default, so a missing key is an error and is not filled in.
        throw IllegalArgumentException("Required argument \"type\" is missing and does not have an android:defaultValue")
      }
      return StoryEditorFragmentArgs(__type)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): StoryEditorFragmentArgs {
      val __type : StoryEditorType?
      if (savedStateHandle.contains("type")) {
        if (Parcelable::class.java.isAssignableFrom(StoryEditorType::class.java) ||
            Serializable::class.java.isAssignableFrom(StoryEditorType::class.java)) {
          // No class loader is set on this path. A null stored under the key gets past the typed
          // getter and is rejected by the check below.
          __type = savedStateHandle.get<StoryEditorType?>("type")
        } else {
          throw UnsupportedOperationException(StoryEditorType::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (__type == null) {
          throw IllegalArgumentException("Argument \"type\" is marked as non-null but was passed a null value")
        }
      } else {
        throw IllegalArgumentException("Required argument \"type\" is missing and does not have an android:defaultValue")
      }
      return StoryEditorFragmentArgs(__type)
    }
  }
}
