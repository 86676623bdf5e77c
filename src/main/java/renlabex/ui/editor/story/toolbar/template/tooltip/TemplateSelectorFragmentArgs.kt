/*
 * Holds the three navigation arguments of the template selector screen and converts them to and
 * from a Bundle or a SavedStateHandle under the keys centreDescriptor, editorToken and
 * nestedInDialog. For each object argument, the writers choose Parcelable or Serializable storage
 * by checking the declared class, and they throw UnsupportedOperationException if it is neither.
 * The readers require both object arguments to be present and non-null, and throw
 * IllegalArgumentException otherwise, while nestedInDialog falls back to false. The key strings
 * must stay identical across all four conversion methods, or a round trip loses the value.
 */
package renlabex.ui.editor.story.toolbar.template.tooltip

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import java.io.Serializable
import renlabex.data.service.feature.centre.CentreDescriptor
import renlabex.data.service.story.editor.StoriesEditorInstanceToken

/**
 * nestedInDialog is the only optional argument, and its default of false matches the fallback that
 * both readers use when the key is missing.
 */
data class TemplateSelectorFragmentArgs(
  val centreDescriptor: CentreDescriptor,
  val editorToken: StoriesEditorInstanceToken,
  val nestedInDialog: Boolean = false
) : NavArgs {
  /**
   * The type checks look at the declared classes, not at the runtime values, so every call takes
   * the same branch.
   */
  fun toBundle(): Bundle {
    val result = Bundle()
    // Parcelable is tried first, so a class that implements both interfaces is stored as
    // Parcelable.
    if (Parcelable::class.java.isAssignableFrom(CentreDescriptor::class.java)) {
      result.putParcelable("centreDescriptor", this.centreDescriptor as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(CentreDescriptor::class.java)) {
      result.putSerializable("centreDescriptor", this.centreDescriptor as Serializable)
    } else {
      throw UnsupportedOperationException(CentreDescriptor::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    if (Parcelable::class.java.isAssignableFrom(StoriesEditorInstanceToken::class.java)) {
      result.putParcelable("editorToken", this.editorToken as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(StoriesEditorInstanceToken::class.java)) {
      result.putSerializable("editorToken", this.editorToken as Serializable)
    } else {
      throw UnsupportedOperationException(StoriesEditorInstanceToken::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    // The flag is always written, even when it is false, so a reader finds the key instead of
    // relying on the fallback.
    result.putBoolean("nestedInDialog", this.nestedInDialog)
    return result
  }

  /**
   * Mirrors toBundle key for key, with the same Parcelable-before-Serializable order, but writes
   * into a SavedStateHandle.
   */
  fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    if (Parcelable::class.java.isAssignableFrom(CentreDescriptor::class.java)) {
      result.set("centreDescriptor", this.centreDescriptor as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(CentreDescriptor::class.java)) {
      result.set("centreDescriptor", this.centreDescriptor as Serializable)
    } else {
      throw UnsupportedOperationException(CentreDescriptor::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    if (Parcelable::class.java.isAssignableFrom(StoriesEditorInstanceToken::class.java)) {
      result.set("editorToken", this.editorToken as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(StoriesEditorInstanceToken::class.java)) {
      result.set("editorToken", this.editorToken as Serializable)
    } else {
      throw UnsupportedOperationException(StoriesEditorInstanceToken::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    result.set("nestedInDialog", this.nestedInDialog)
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): TemplateSelectorFragmentArgs {
      // The class loader must be set before bundle.get, so that Parcelable values of this app's
      // classes can be restored.
      bundle.classLoader = TemplateSelectorFragmentArgs::class.java.classLoader
      val __centreDescriptor : CentreDescriptor?
      if (bundle.containsKey("centreDescriptor")) {
        if (Parcelable::class.java.isAssignableFrom(CentreDescriptor::class.java) ||
            Serializable::class.java.isAssignableFrom(CentreDescriptor::class.java)) {
          // bundle.get returns the stored object however it was put, and the cast throws
          // ClassCastException if the key holds an unrelated type.
          __centreDescriptor = bundle.get("centreDescriptor") as CentreDescriptor?
          if (__centreDescriptor == null) {
            throw IllegalArgumentException("Argument \"centreDescriptor\" is marked as non-null but was passed a null value.")
          }
        } else {
          throw UnsupportedOperationException(CentreDescriptor::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"centreDescriptor\" is missing and does not have an android:defaultValue")
      }
      val __editorToken : StoriesEditorInstanceToken?
      if (bundle.containsKey("editorToken")) {
        if (Parcelable::class.java.isAssignableFrom(StoriesEditorInstanceToken::class.java) ||
            Serializable::class.java.isAssignableFrom(StoriesEditorInstanceToken::class.java)) {
          __editorToken = bundle.get("editorToken") as StoriesEditorInstanceToken?
          if (__editorToken == null) {
            throw IllegalArgumentException("Argument \"editorToken\" is marked as non-null but was passed a null value.")
          }
        } else {
          throw UnsupportedOperationException(StoriesEditorInstanceToken::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"editorToken\" is missing and does not have an android:defaultValue")
      }
      val __nestedInDialog : Boolean
      // getBoolean also returns false when the key holds a non-Boolean value, so in practice only
      // true or false come out.
      if (bundle.containsKey("nestedInDialog")) {
        __nestedInDialog = bundle.getBoolean("nestedInDialog")
      } else {
        __nestedInDialog = false
      }
      return TemplateSelectorFragmentArgs(__centreDescriptor, __editorToken, __nestedInDialog)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): TemplateSelectorFragmentArgs {
      val __centreDescriptor : CentreDescriptor?
      if (savedStateHandle.contains("centreDescriptor")) {
        if (Parcelable::class.java.isAssignableFrom(CentreDescriptor::class.java) ||
            Serializable::class.java.isAssignableFrom(CentreDescriptor::class.java)) {
          __centreDescriptor = savedStateHandle.get<CentreDescriptor?>("centreDescriptor")
          if (__centreDescriptor == null) {
            throw IllegalArgumentException("Argument \"centreDescriptor\" is marked as non-null but was passed a null value")
          }
        } else {
          throw UnsupportedOperationException(CentreDescriptor::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"centreDescriptor\" is missing and does not have an android:defaultValue")
      }
      val __editorToken : StoriesEditorInstanceToken?
      if (savedStateHandle.contains("editorToken")) {
        if (Parcelable::class.java.isAssignableFrom(StoriesEditorInstanceToken::class.java) ||
            Serializable::class.java.isAssignableFrom(StoriesEditorInstanceToken::class.java)) {
          __editorToken = savedStateHandle.get<StoriesEditorInstanceToken?>("editorToken")
          if (__editorToken == null) {
            throw IllegalArgumentException("Argument \"editorToken\" is marked as non-null but was passed a null value")
          }
        } else {
          throw UnsupportedOperationException(StoriesEditorInstanceToken::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"editorToken\" is missing and does not have an android:defaultValue")
      }
      val __nestedInDialog : Boolean?
      if (savedStateHandle.contains("nestedInDialog")) {
        // A SavedStateHandle can hold an explicit null under a key, and that case is rejected
        // because the constructor takes a non-null Boolean.
        __nestedInDialog = savedStateHandle.get<Boolean?>("nestedInDialog")
        if (__nestedInDialog == null) {
          throw IllegalArgumentException("Argument \"nestedInDialog\" of type boolean does not support null values")
        }
      } else {
        __nestedInDialog = false
      }
      return TemplateSelectorFragmentArgs(__centreDescriptor, __editorToken, __nestedInDialog)
    }
  }
}
