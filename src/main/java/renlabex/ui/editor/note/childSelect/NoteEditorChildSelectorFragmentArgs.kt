/*
 * Holds the child selector screen's three navigation arguments and converts them to and from a
 * Bundle or a SavedStateHandle. The keys are "editorToken", "nestedInDialog" and
 * "initialSelection". Both flags default to false when their key is absent. The token is required
 * and non-null, so reading throws IllegalArgumentException if it is missing or null. The token is
 * stored as Parcelable if its class implements Parcelable, otherwise as Serializable; any other
 * class makes each conversion throw UnsupportedOperationException. The write and read methods use
 * the same keys, so a round trip yields an equal object.
 */
package renlabex.ui.editor.note.childSelect

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import java.io.Serializable
import renlabex.data.service.note.editor.NotesEditorInstanceToken

data class NoteEditorChildSelectorFragmentArgs(
        val editorToken: NotesEditorInstanceToken,
        val nestedInDialog: Boolean = false,
        val initialSelection: Boolean = false
) : NavArgs {
  /**
   * Both flags are written even at their false defaults, so fromBundle always finds them.
   */
  fun toBundle(): Bundle {
    val result = Bundle()
    result.putBoolean("nestedInDialog", this.nestedInDialog)
    result.putBoolean("initialSelection", this.initialSelection)
    // The check is on the declared class, so every token takes the same branch. Parcelable is
    // tried first, so a class implementing both is stored with putParcelable.
    if (Parcelable::class.java.isAssignableFrom(NotesEditorInstanceToken::class.java)) {
      result.putParcelable("editorToken", this.editorToken as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(NotesEditorInstanceToken::class.java)) {
      result.putSerializable("editorToken", this.editorToken as Serializable)
    } else {
      throw UnsupportedOperationException(NotesEditorInstanceToken::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }

    return result
  }

  fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    result.set("nestedInDialog", this.nestedInDialog)
    result.set("initialSelection", this.initialSelection)
    if (Parcelable::class.java.isAssignableFrom(NotesEditorInstanceToken::class.java)) {
      result.set("editorToken", this.editorToken as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(NotesEditorInstanceToken::class.java)) {
      result.set("editorToken", this.editorToken as Serializable)
    } else {
      throw UnsupportedOperationException(NotesEditorInstanceToken::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }

    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): NoteEditorChildSelectorFragmentArgs {
      // The class loader is set before any read so the bundle can restore a Parcelable token of
      // this app's own class.
      bundle.classLoader = NoteEditorChildSelectorFragmentArgs::class.java.classLoader
      val __editorToken : NotesEditorInstanceToken?
      val __nestedInDialog : Boolean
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
      if (bundle.containsKey("editorToken")) {
        if (Parcelable::class.java.isAssignableFrom(NotesEditorInstanceToken::class.java) ||
            Serializable::class.java.isAssignableFrom(NotesEditorInstanceToken::class.java)) {
          // The cast throws ClassCastException if the stored value is not a
          // NotesEditorInstanceToken. A stored null passes the cast and is rejected below.
          __editorToken = bundle.get("editorToken") as NotesEditorInstanceToken?
        } else {
          throw UnsupportedOperationException(NotesEditorInstanceToken::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }

        if (__editorToken == null) {
          throw IllegalArgumentException("Argument \"editorToken\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"editorToken\" is missing and does not have an android:defaultValue")
      }

      return NoteEditorChildSelectorFragmentArgs(__editorToken, __nestedInDialog, __initialSelection)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle):
        NoteEditorChildSelectorFragmentArgs {
      val __editorToken : NotesEditorInstanceToken?
      val __nestedInDialog : Boolean?
      if (savedStateHandle.contains("nestedInDialog")) {
        // A key that is present but holds null is rejected here, whereas the Bundle path's
        // getBoolean falls back to false.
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
      // The token rule is the same as in fromBundle: a missing key or a null value throws
      // IllegalArgumentException, so no args object is built without a token.
      if (savedStateHandle.contains("editorToken")) {
        if (Parcelable::class.java.isAssignableFrom(NotesEditorInstanceToken::class.java) ||
            Serializable::class.java.isAssignableFrom(NotesEditorInstanceToken::class.java)) {
          __editorToken = savedStateHandle["editorToken"]
        } else {
          throw UnsupportedOperationException(NotesEditorInstanceToken::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }

        if (__editorToken == null) {
          throw IllegalArgumentException("Argument \"editorToken\" is marked as non-null but was passed a null value")
        }
      } else {
        throw IllegalArgumentException("Required argument \"editorToken\" is missing and does not have an android:defaultValue")
      }

      return NoteEditorChildSelectorFragmentArgs(__editorToken, __nestedInDialog, __initialSelection)
    }
  }
}
