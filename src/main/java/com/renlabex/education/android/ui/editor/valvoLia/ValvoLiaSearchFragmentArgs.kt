/*
 * Carries the search screen's navigation arguments: a required editor token and a nestedInDialog
 * flag that defaults to false. It converts them to and from a Bundle or a SavedStateHandle. When
 * writing, the token type is checked at runtime: Parcelable is tried before Serializable, and
 * UnsupportedOperationException is thrown if it is neither. When reading, the token key must be
 * present and non-null or IllegalArgumentException is thrown, while a missing flag falls back to
 * false. All four conversions share the keys "editorToken" and "nestedInDialog", so each writer's
 * output reads back through its matching reader.
 */
package com.renlabex.education.android.ui.editor.valvoLia

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import com.renlabex.education.android.data.service.story.editor.StoriesEditorInstanceToken
import java.io.Serializable

data class ValvoLiaSearchFragmentArgs(
  val editorToken: StoriesEditorInstanceToken,
  val nestedInDialog: Boolean = false
) : NavArgs {
  @Suppress("CAST_NEVER_SUCCEEDS")
  fun toBundle(): Bundle {
    val result = Bundle()
    // The test is on the declared class, not the instance, so every call takes the same branch; a
    // type implementing both interfaces is stored as Parcelable.
    if (Parcelable::class.java.isAssignableFrom(StoriesEditorInstanceToken::class.java)) {
      result.putParcelable("editorToken", this.editorToken as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(StoriesEditorInstanceToken::class.java)) {
      result.putSerializable("editorToken", this.editorToken as Serializable)
    } else {
      throw UnsupportedOperationException(StoriesEditorInstanceToken::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    // The flag is always written, so fromBundle never needs its default for a bundle built here.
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
    fun fromBundle(bundle: Bundle): ValvoLiaSearchFragmentArgs {
      // The class loader is set before reading so that a Parcelable token can be rebuilt with this
      // app's classes.
      bundle.classLoader = ValvoLiaSearchFragmentArgs::class.java.classLoader
      val __editorToken : StoriesEditorInstanceToken?
      if (bundle.containsKey("editorToken")) {
        if (Parcelable::class.java.isAssignableFrom(StoriesEditorInstanceToken::class.java) ||
            Serializable::class.java.isAssignableFrom(StoriesEditorInstanceToken::class.java)) {
          // The cast lets a stored null through; the check below turns it into an
          // IllegalArgumentException naming the argument.
          __editorToken = bundle.get("editorToken") as StoriesEditorInstanceToken?
        } else {
          throw UnsupportedOperationException(StoriesEditorInstanceToken::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        if(__editorToken == null) {
          throw IllegalArgumentException("Argument \"editorToken\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"editorToken\" is missing and does not have an android:defaultValue")
      }
      val __nestedInDialog : Boolean
      // With containsKey, an absent flag is given its default here; for example, an empty bundle
      // yields false.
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
      // The type is nullable here, unlike in fromBundle, because the handle holds boxed values. A
      // key set to null passes contains but is rejected below.
      val __nestedInDialog : Boolean?
      if (savedStateHandle.contains("nestedInDialog")) {
        __nestedInDialog = savedStateHandle.get<Boolean>("nestedInDialog")
        if (__nestedInDialog == null) {
          throw IllegalArgumentException("Argument \"nestedInDialog\" of type boolean does not support null values")
        }
      } else {
        __nestedInDialog = false
      }
      // Both values are known non-null at this point, because every null path above throws.
      return ValvoLiaSearchFragmentArgs(__editorToken, __nestedInDialog)
    }
  }
}
