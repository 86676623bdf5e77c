/*
 * Converts the child selector screen's two navigation arguments, an editor token and a flag for
 * being shown inside a dialog, to and from a Bundle or a SavedStateHandle under the keys
 * "editorToken" and "nestedInDialog". The writers choose Parcelable or Serializable storage for
 * the token by checking its class at runtime, and throw if it is neither. The readers require the
 * token to be present and non-null. They fall back to false for a missing flag, so the output of
 * toBundle is read back by fromBundle, and the output of toSavedStateHandle by
 * fromSavedStateHandle.
 */
package renlabex.ui.editor.story.childDateSelect

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import java.io.Serializable
import kotlin.jvm.JvmStatic
import renlabex.data.service.story.editor.StoriesEditorInstanceToken

/**
 * editorToken has no default and is therefore required by both readers, while nestedInDialog
 * defaults to false, the same value the readers use when its key is absent.
 */
data class StoryEditorChildSelectorFragmentArgs(
  val editorToken: StoriesEditorInstanceToken,
  val nestedInDialog: Boolean = false,
) : NavArgs {
  @Suppress("CAST_NEVER_SUCCEEDS")
  fun toBundle(): Bundle {
    val result = Bundle()
    // The check is made on the token's declared class, not on the instance, so every call takes
    // the same branch; Parcelable is tried first, so a class implementing both interfaces is
    // stored as Parcelable.
    if (Parcelable::class.java.isAssignableFrom(StoriesEditorInstanceToken::class.java)) {
      result.putParcelable("editorToken", this.editorToken as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(StoriesEditorInstanceToken::class.java)) {
      result.putSerializable("editorToken", this.editorToken as Serializable)
    } else {
      throw UnsupportedOperationException(StoriesEditorInstanceToken::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    result.putBoolean("nestedInDialog", this.nestedInDialog)
    return result
  }

  @Suppress("CAST_NEVER_SUCCEEDS")
  fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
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
    fun fromBundle(bundle: Bundle): StoryEditorChildSelectorFragmentArgs {
      // Setting the class loader lets the bundle unmarshal the stored token class when it is read
      // below.
      bundle.setClassLoader(StoryEditorChildSelectorFragmentArgs::class.java.classLoader)
      val __editorToken : StoriesEditorInstanceToken?
      if (bundle.containsKey("editorToken")) {
        if (Parcelable::class.java.isAssignableFrom(StoriesEditorInstanceToken::class.java) ||
            Serializable::class.java.isAssignableFrom(StoriesEditorInstanceToken::class.java)) {
          // bundle.get returns the value in whichever form it was stored, and the cast restores
          // the token type; a stored null passes the cast and is rejected by the check that
          // follows.
          __editorToken = bundle.get("editorToken") as StoriesEditorInstanceToken?
        } else {
          throw UnsupportedOperationException(StoriesEditorInstanceToken::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (__editorToken == null) {
          throw IllegalArgumentException("Argument \"editorToken\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"editorToken\" is missing and does not have an android:defaultValue")
      }
      val __nestedInDialog : Boolean
      // A missing flag is not an error; for example, a bundle holding only "editorToken" yields
      // nestedInDialog = false.
      if (bundle.containsKey("nestedInDialog")) {
        __nestedInDialog = bundle.getBoolean("nestedInDialog")
      } else {
        __nestedInDialog = false
      }
      return StoryEditorChildSelectorFragmentArgs(__editorToken, __nestedInDialog)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle):
        StoryEditorChildSelectorFragmentArgs {
      val __editorToken : StoriesEditorInstanceToken?
      if (savedStateHandle.contains("editorToken")) {
        if (Parcelable::class.java.isAssignableFrom(StoriesEditorInstanceToken::class.java) ||
            Serializable::class.java.isAssignableFrom(StoriesEditorInstanceToken::class.java)) {
          __editorToken = savedStateHandle.get<StoriesEditorInstanceToken?>("editorToken")
        } else {
          throw UnsupportedOperationException(StoriesEditorInstanceToken::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (__editorToken == null) {
          throw IllegalArgumentException("Argument \"editorToken\" is marked as non-null but was passed a null value")
        }
      } else {
        throw IllegalArgumentException("Required argument \"editorToken\" is missing and does not have an android:defaultValue")
      }
      // Unlike fromBundle, where getBoolean turns a null value into false, here a key that is
      // present but holds null is rejected.
      val __nestedInDialog : Boolean?
      if (savedStateHandle.contains("nestedInDialog")) {
        __nestedInDialog = savedStateHandle.get<Boolean?>("nestedInDialog")
        if (__nestedInDialog == null) {
          throw IllegalArgumentException("Argument \"nestedInDialog\" of type boolean does not support null values")
        }
      } else {
        __nestedInDialog = false
      }
      return StoryEditorChildSelectorFragmentArgs(__editorToken, __nestedInDialog)
    }
  }
}
