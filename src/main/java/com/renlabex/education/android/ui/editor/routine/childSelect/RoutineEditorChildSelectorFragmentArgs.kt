/*
 * Holds the child selector's navigation arguments and converts them to and from a Bundle or a
 * SavedStateHandle under the keys "nestedInDialog", "initialSelection" and "editorToken". The
 * writers store the token as Parcelable or Serializable according to which interface its class
 * implements, checked by reflection on every call. The readers default the two booleans to false
 * when their keys are absent and throw when the token is missing or null. For example, a bundle
 * holding only a token reads back as (token, false, false).
 */
package com.renlabex.education.android.ui.editor.routine.childSelect

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import com.renlabex.education.android.data.service.feature.routines.editor.RoutinesEventEditorInstanceToken
import java.io.Serializable

data class RoutineEditorChildSelectorFragmentArgs(
  val editorToken: RoutinesEventEditorInstanceToken,
  val nestedInDialog: Boolean = false,
  val initialSelection: Boolean = false,
) : NavArgs {
  /**
   * The two booleans are written unconditionally, so the matching reader always finds them after a
   * round trip.
   */
  @Suppress("CyclomaticComplexMethod")
  fun toBundle(): Bundle {
    val result = Bundle()
    result.putBoolean("nestedInDialog", this.nestedInDialog)
    result.putBoolean("initialSelection", this.initialSelection)
    // Parcelable is tested first, so a token class implementing both interfaces is stored as
    // Parcelable.
    if (Parcelable::class.java.isAssignableFrom(RoutinesEventEditorInstanceToken::class.java)) {
      result.putParcelable("editorToken", this.editorToken as Parcelable?)
    } else if (Serializable::class.java.isAssignableFrom(RoutinesEventEditorInstanceToken::class.java)) {
      result.putSerializable("editorToken", this.editorToken as Serializable?)
    } else {
      // The check depends only on the token class and not on the instance, so if it ever fails, it
      // fails for every call.
      throw UnsupportedOperationException(RoutinesEventEditorInstanceToken::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    return result
  }

  @Suppress("CyclomaticComplexMethod")
  fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    result.set("nestedInDialog", this.nestedInDialog)
    result.set("initialSelection", this.initialSelection)
    if (Parcelable::class.java.isAssignableFrom(RoutinesEventEditorInstanceToken::class.java)) {
      result.set("editorToken", this.editorToken as Parcelable?)
    } else if (Serializable::class.java.isAssignableFrom(RoutinesEventEditorInstanceToken::class.java)) {
      result.set("editorToken", this.editorToken as Serializable?)
    } else {
      throw UnsupportedOperationException(RoutinesEventEditorInstanceToken::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    return result
  }

  companion object {
    @JvmStatic
    @Suppress("CyclomaticComplexMethod")
    fun fromBundle(bundle: Bundle): RoutineEditorChildSelectorFragmentArgs {
      // The bundle's class loader is set before any read so the stored token can be unmarshalled
      // into this module's class.
      bundle.classLoader = RoutineEditorChildSelectorFragmentArgs::class.java.classLoader
      val __nestedInDialog : Boolean
      // A missing key gives false, which matches the constructor default.
      if (bundle.containsKey("nestedInDialog")) {
        __nestedInDialog = bundle.getBoolean("nestedInDialog")
      } else {
        __nestedInDialog = false
      }
      val __initialSelection : Boolean
      if (bundle.containsKey("initialSelection")) {
        __initialSelection = bundle.getBoolean("initialSelection")
      } else {
        __initialSelection = false
      }
      // A missing token is reported before the type check, so a bundle without it throws
      // IllegalArgumentException.
      if (!bundle.containsKey("editorToken")) {
        throw IllegalArgumentException("Required argument \"editorToken\" is missing and does not have an android:defaultValue")
      }
      if (!Parcelable::class.java.isAssignableFrom(RoutinesEventEditorInstanceToken::class.java) &&
          !Serializable::class.java.isAssignableFrom(RoutinesEventEditorInstanceToken::class.java)) {
        throw UnsupportedOperationException(RoutinesEventEditorInstanceToken::class.java.name +
            " must implement Parcelable or Serializable or must be an Enum.")
      }
      // The value comes back untyped; a value of any other type only fails at the cast in the
      // return statement.
      val __editorToken = bundle.get("editorToken")
      @Suppress("UNCHECKED_CAST")
      if (__editorToken == null) {
        throw IllegalArgumentException("Argument \"editorToken\" is marked as non-null but was passed a null value.")
      }
      return RoutineEditorChildSelectorFragmentArgs(__editorToken as RoutinesEventEditorInstanceToken,
          __nestedInDialog, __initialSelection)
    }

    @JvmStatic
    @Suppress("CyclomaticComplexMethod")
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): RoutineEditorChildSelectorFragmentArgs {
      // Declared nullable because a SavedStateHandle can hold an explicit null; unlike the Bundle
      // path, a key that is present but null is an error rather than false.
      val __nestedInDialog : Boolean?
      if (savedStateHandle.contains("nestedInDialog")) {
        __nestedInDialog = savedStateHandle["nestedInDialog"]
        if (__nestedInDialog == null) {
          throw IllegalArgumentException("Argument \"nestedInDialog\" of type boolean does not support null values")
        }
      } else {
        __nestedInDialog = false
      }
      val __initialSelection : Boolean?
      if (savedStateHandle.contains("initialSelection")) {
        __initialSelection = savedStateHandle["initialSelection"]
        if (__initialSelection == null) {
          throw IllegalArgumentException("Argument \"initialSelection\" of type boolean does not support null values")
        }
      } else {
        __initialSelection = false
      }
      // As in fromBundle, a missing token is reported before the reflection check on its class.
      if (!savedStateHandle.contains("editorToken")) {
        throw IllegalArgumentException("Required argument \"editorToken\" is missing and does not have an android:defaultValue")
      }
      if (!Parcelable::class.java.isAssignableFrom(RoutinesEventEditorInstanceToken::class.java) &&
          !Serializable::class.java.isAssignableFrom(RoutinesEventEditorInstanceToken::class.java)) {
        throw UnsupportedOperationException(RoutinesEventEditorInstanceToken::class.java.name +
            " must implement Parcelable or Serializable or must be an Enum.")
      }
      val __editorToken : RoutinesEventEditorInstanceToken? = savedStateHandle["editorToken"]
      if (__editorToken == null) {
        throw IllegalArgumentException("Argument \"editorToken\" is marked as non-null but was passed a null value")
      }
      return RoutineEditorChildSelectorFragmentArgs(__editorToken, __nestedInDialog,
          __initialSelection)
    }
  }
}
