/*
 * Converts the child selector screen's navigation arguments between this data class and the two
 * Android containers, Bundle and SavedStateHandle. The write methods toBundle and
 * toSavedStateHandle store the two flags under fixed string keys. They store the token as
 * Parcelable or Serializable, depending on which interface its class implements. The static
 * fromBundle and fromSavedStateHandle read the same keys back, so a key renamed on one side must
 * be renamed on the other. Missing flags become false, while a missing or null token raises
 * IllegalArgumentException. A token class implementing neither interface makes every direction
 * throw UnsupportedOperationException.
 */
package renlabex.ui.editor.routine.childSelect

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import java.io.Serializable
import renlabex.data.service.feature.routines.editor.RoutinesEventEditorInstanceToken

/**
 * Only editorToken is required, so an instance built from a token alone equals what the read
 * methods produce from a container holding only the token.
 */
data class RoutineEditorChildSelectorFragmentArgs(
  val editorToken: RoutinesEventEditorInstanceToken,
  val nestedInDialog: Boolean = false,
  val initialSelection: Boolean = false
) : NavArgs {
  fun toBundle(): Bundle {
    val result = Bundle()
    result.putBoolean("nestedInDialog", this.nestedInDialog)
    result.putBoolean("initialSelection", this.initialSelection)
    // Parcelable is tested first, so a token class implementing both interfaces is always written
    // as Parcelable.
    if (Parcelable::class.java.isAssignableFrom(RoutinesEventEditorInstanceToken::class.java)) {
      result.putParcelable("editorToken", this.editorToken as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(RoutinesEventEditorInstanceToken::class.java)) {
      result.putSerializable("editorToken", this.editorToken as Serializable)
    } else {
      throw UnsupportedOperationException(RoutinesEventEditorInstanceToken::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    return result
  }

  fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    result.set("nestedInDialog", this.nestedInDialog)
    result.set("initialSelection", this.initialSelection)
    if (Parcelable::class.java.isAssignableFrom(RoutinesEventEditorInstanceToken::class.java)) {
      result.set("editorToken", this.editorToken as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(RoutinesEventEditorInstanceToken::class.java)) {
      result.set("editorToken", this.editorToken as Serializable)
    } else {
      throw UnsupportedOperationException(RoutinesEventEditorInstanceToken::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): RoutineEditorChildSelectorFragmentArgs {
      // The class loader is set before reading so that a Parcelable token can be unmarshalled with
      // this app's classes.
      bundle.classLoader = RoutineEditorChildSelectorFragmentArgs::class.java.classLoader
      val nestedInDialog: Boolean
      // Example: a bundle holding only editorToken yields nestedInDialog = false and
      // initialSelection = false.
      if (bundle.containsKey("nestedInDialog")) {
        nestedInDialog = bundle.getBoolean("nestedInDialog")
      } else {
        nestedInDialog = false
      }
      val initialSelection: Boolean
      if (bundle.containsKey("initialSelection")) {
        initialSelection = bundle.getBoolean("initialSelection")
      } else {
        initialSelection = false
      }
      if (bundle.containsKey("editorToken")) {
        if (Parcelable::class.java.isAssignableFrom(RoutinesEventEditorInstanceToken::class.java) ||
            Serializable::class.java.isAssignableFrom(RoutinesEventEditorInstanceToken::class.java)) {
          // The untyped get returns the token whether it was written with putParcelable or
          // putSerializable; a key that is present but mapped to null is rejected rather than
          // defaulted.
          val editorToken = bundle.get("editorToken") as RoutinesEventEditorInstanceToken? ?:
              throw IllegalArgumentException("Argument \"editorToken\" is marked as non-null but was passed a null value.")
          return RoutineEditorChildSelectorFragmentArgs(editorToken, nestedInDialog, initialSelection)
        } else {
          throw UnsupportedOperationException(RoutinesEventEditorInstanceToken::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"editorToken\" is missing and does not have an android:defaultValue")
      }
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle):
        RoutineEditorChildSelectorFragmentArgs {
      // A present key with a null value is rejected here, because SavedStateHandle can hold null
      // under a key; the Bundle path reads such a key with getBoolean instead.
      val nestedInDialog : Boolean?
      if (savedStateHandle.contains("nestedInDialog")) {
        nestedInDialog = savedStateHandle["nestedInDialog"]
        if (nestedInDialog == null) {
          throw IllegalArgumentException("Argument \"nestedInDialog\" of type boolean does not support null values")
        }
      } else {
        nestedInDialog = false
      }
      val initialSelection : Boolean?
      if (savedStateHandle.contains("initialSelection")) {
        initialSelection = savedStateHandle["initialSelection"]
        if (initialSelection == null) {
          throw IllegalArgumentException("Argument \"initialSelection\" of type boolean does not support null values")
        }
      } else {
        initialSelection = false
      }
      // Flags are validated before the token, so a null flag is reported even when the token is
      // also missing.
      if (savedStateHandle.contains("editorToken")) {
        if (Parcelable::class.java.isAssignableFrom(RoutinesEventEditorInstanceToken::class.java) ||
            Serializable::class.java.isAssignableFrom(RoutinesEventEditorInstanceToken::class.java)) {
          val editorToken = savedStateHandle.get<RoutinesEventEditorInstanceToken?>("editorToken")
              ?: throw IllegalArgumentException("Argument \"editorToken\" is marked as non-null but was passed a null value")
          return RoutineEditorChildSelectorFragmentArgs(editorToken, nestedInDialog, initialSelection)
        } else {
          throw UnsupportedOperationException(RoutinesEventEditorInstanceToken::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
      } else {
        // The token has no default in either read path, so its absence always fails.
        throw IllegalArgumentException("Required argument \"editorToken\" is missing and does not have an android:defaultValue")
      }
    }
  }
}
