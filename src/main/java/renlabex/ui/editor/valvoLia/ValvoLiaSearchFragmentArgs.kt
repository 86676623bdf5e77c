/*
 * Holds the arguments for a navigation destination: a required editor token and a nestedInDialog
 * flag that defaults to false. It converts them to and from a Bundle or a SavedStateHandle under
 * the keys "editorToken" and "nestedInDialog". Writing picks the Parcelable or Serializable path
 * by checking at runtime which interface StoriesEditorInstanceToken implements, and throws
 * UnsupportedOperationException if it implements neither. Reading needs the token key and rejects
 * a null token with IllegalArgumentException. A missing flag key falls back to false.
 */
package renlabex.ui.editor.valvoLia

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import java.io.Serializable
import renlabex.data.service.story.editor.StoriesEditorInstanceToken

/**
 * The false default for nestedInDialog matches the value both factory methods use when that key is
 * absent.
 */
data class ValvoLiaSearchFragmentArgs(
    val editorToken: StoriesEditorInstanceToken,
    val nestedInDialog: Boolean = false
) : NavArgs {
  /**
   * Each cast is guarded only by the isAssignableFrom test before it. A token type that is both
   * Parcelable and Serializable always takes the Parcelable branch, because that test comes first.
   */
  @Suppress("CAST_NEVER_SUCCEEDS")
  fun toBundle(): Bundle {
    val result = Bundle()
    if (Parcelable::class.java.isAssignableFrom(StoriesEditorInstanceToken::class.java)) {
      result.putParcelable("editorToken", this.editorToken as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(StoriesEditorInstanceToken::class.java)) {
      result.putSerializable("editorToken", this.editorToken as Serializable)
    } else {
      throw UnsupportedOperationException(StoriesEditorInstanceToken::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    // The flag is stored even when false, so fromBundle on this result always finds the key and
    // never relies on the fallback.
    result.putBoolean("nestedInDialog", this.nestedInDialog)
    return result
  }

  /**
   * Mirrors toBundle but stores through set. The branch only changes the static type of the stored
   * token, and an unsupported token type still throws before anything is stored.
   */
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
    fun fromBundle(bundle: Bundle): ValvoLiaSearchFragmentArgs {
      // Points the Bundle at this class's loader before any read, so the stored token object can
      // be restored.
      bundle.classLoader = ValvoLiaSearchFragmentArgs::class.java.classLoader
      val __editorToken : StoriesEditorInstanceToken?
      if (bundle.containsKey("editorToken")) {
        if (Parcelable::class.java.isAssignableFrom(StoriesEditorInstanceToken::class.java) ||
            Serializable::class.java.isAssignableFrom(StoriesEditorInstanceToken::class.java)) {
          // The cast is to a nullable type, so a stored null passes through to the explicit check
          // below. A value of some other class would throw ClassCastException here.
          __editorToken = bundle.get("editorToken") as StoriesEditorInstanceToken?
        } else {
          throw UnsupportedOperationException(StoriesEditorInstanceToken::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        // After this check the token is smart-cast to non-null for the constructor call at the
        // end.
        if(__editorToken == null) {
          throw IllegalArgumentException("Argument \"editorToken\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"editorToken\" is missing and does not have an android:defaultValue")
      }
      val __nestedInDialog : Boolean
      // A Bundle that holds only "editorToken" yields nestedInDialog = false.
      if (bundle.containsKey("nestedInDialog")) {
        __nestedInDialog = bundle.getBoolean("nestedInDialog")
      } else {
        __nestedInDialog = false
      }
      return ValvoLiaSearchFragmentArgs(__editorToken, __nestedInDialog)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): ValvoLiaSearchFragmentArgs {
      val __editorToken : StoriesEditorInstanceToken?
      if (savedStateHandle.contains("editorToken")) {
        if (Parcelable::class.java.isAssignableFrom(StoriesEditorInstanceToken::class.java) ||
            Serializable::class.java.isAssignableFrom(StoriesEditorInstanceToken::class.java)) {
          __editorToken = savedStateHandle.get<StoriesEditorInstanceToken?>("editorToken")
        } else {
          throw UnsupportedOperationException(StoriesEditorInstanceToken::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        if(__editorToken == null) {
          throw IllegalArgumentException("Argument \"editorToken\" is marked as non-null but was passed a null value")
        }
      } else {
        throw IllegalArgumentException("Required argument \"editorToken\" is missing and does not have an android:defaultValue")
      }
      // Unlike fromBundle, a handle can hold an explicit null under "nestedInDialog". That null is
      // rejected here, while a missing key still yields false.
      val __nestedInDialog : Boolean?
      if (savedStateHandle.contains("nestedInDialog")) {
        __nestedInDialog = savedStateHandle.get<Boolean>("nestedInDialog")
        if (__nestedInDialog == null) {
          throw IllegalArgumentException("Argument \"nestedInDialog\" of type boolean does not support null values")
        }
      } else {
        __nestedInDialog = false
      }
      return ValvoLiaSearchFragmentArgs(__editorToken, __nestedInDialog)
    }
  }
}
