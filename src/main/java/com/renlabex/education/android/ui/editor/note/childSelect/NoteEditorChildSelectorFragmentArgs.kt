/*
 * Holds the three navigation arguments for the child selector screen and converts them to and from
 * a Bundle or a SavedStateHandle under the keys "editorToken", "nestedInDialog" and
 * "initialSelection". On read, a missing flag becomes false, while the token must be present and
 * non-null or an IllegalArgumentException is thrown. The token is stored as Parcelable or
 * Serializable, depending on which interface its class implements, checked by reflection on each
 * call. If it implements neither, every converter throws UnsupportedOperationException. Writers
 * and readers depend on the same key strings matching exactly.
 */
package com.renlabex.education.android.ui.editor.note.childSelect

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import com.renlabex.education.android.data.service.note.editor.NotesEditorInstanceToken
import java.io.Serializable
import kotlin.jvm.JvmStatic

/**
 * Both flags default to false here and in both readers, so a flag that is left out reads back as
 * false.
 */
data class NoteEditorChildSelectorFragmentArgs(
    val editorToken: NotesEditorInstanceToken,
    val nestedInDialog: Boolean = false,
    val initialSelection: Boolean = false
) : NavArgs {
  fun toBundle(): Bundle {
    val __result = Bundle()
    __result.putBoolean("nestedInDialog", this.nestedInDialog)
    __result.putBoolean("initialSelection", this.initialSelection)
    // Parcelable is checked before Serializable, so a token class that implements both is stored
    // as Parcelable.
    if (Parcelable::class.java.isAssignableFrom(NotesEditorInstanceToken::class.java)) {
      __result.putParcelable("editorToken", this.editorToken as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(NotesEditorInstanceToken::class.java)) {
      __result.putSerializable("editorToken", this.editorToken as Serializable)
    } else {
      throw UnsupportedOperationException(NotesEditorInstanceToken::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    return __result
  }

  /**
   * Writes the same keys and token branch as toBundle, so fromSavedStateHandle can read the result
   * back.
   */
  fun toSavedStateHandle(): SavedStateHandle {
    val __result = SavedStateHandle()
    __result.set("nestedInDialog", this.nestedInDialog)
    __result.set("initialSelection", this.initialSelection)
    if (Parcelable::class.java.isAssignableFrom(NotesEditorInstanceToken::class.java)) {
      __result.set("editorToken", this.editorToken as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(NotesEditorInstanceToken::class.java)) {
      __result.set("editorToken", this.editorToken as Serializable)
    } else {
      throw UnsupportedOperationException(NotesEditorInstanceToken::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    return __result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): NoteEditorChildSelectorFragmentArgs {
      // The bundle needs this class loader to unmarshal the app's token class when get is called
      // below.
      bundle.setClassLoader(NoteEditorChildSelectorFragmentArgs::class.java.classLoader)
      val __nestedInDialog : Boolean
      // Only an absent key falls back to false. A present key is read with getBoolean.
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
      // Presence is checked before type, so a missing token fails with IllegalArgumentException
      // even when the type check would also fail.
      if (!bundle.containsKey("editorToken")) {
        throw IllegalArgumentException("Required argument \"editorToken\" is missing and does not have an android:defaultValue")
      } else if (!Parcelable::class.java.isAssignableFrom(NotesEditorInstanceToken::class.java) &&
          !Serializable::class.java.isAssignableFrom(NotesEditorInstanceToken::class.java)) {
        throw UnsupportedOperationException(NotesEditorInstanceToken::class.java.name +
            " must implement Parcelable or Serializable or must be an Enum.")
      }
      // bundle.get returns whatever is stored under the key. The cast throws ClassCastException
      // for a value of another type, and a stored null is rejected just below.
      val __editorToken : NotesEditorInstanceToken?
      __editorToken = bundle.get("editorToken") as NotesEditorInstanceToken?
      if (__editorToken == null) {
        throw IllegalArgumentException("Argument \"editorToken\" is marked as non-null but was passed a null value.")
      }
      return NoteEditorChildSelectorFragmentArgs(__editorToken, __nestedInDialog, __initialSelection)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): NoteEditorChildSelectorFragmentArgs
        {
      // Unlike fromBundle, a key that is present but holds null throws here instead of defaulting.
      // For example, nestedInDialog=null throws, while a missing nestedInDialog gives false.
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
      if (!savedStateHandle.contains("editorToken")) {
        throw IllegalArgumentException("Required argument \"editorToken\" is missing and does not have an android:defaultValue")
      } else if (!Parcelable::class.java.isAssignableFrom(NotesEditorInstanceToken::class.java) &&
          !Serializable::class.java.isAssignableFrom(NotesEditorInstanceToken::class.java)) {
        throw UnsupportedOperationException(NotesEditorInstanceToken::class.java.name +
            " must implement Parcelable or Serializable or must be an Enum.")
      }
      // The handle's generic get is cast to the token type by inference, so a value of the wrong
      // type fails with ClassCastException at this assignment.
      val __editorToken : NotesEditorInstanceToken?
      __editorToken = savedStateHandle["editorToken"]
      if (__editorToken == null) {
        throw IllegalArgumentException("Argument \"editorToken\" is marked as non-null but was passed a null value")
      }
      return NoteEditorChildSelectorFragmentArgs(__editorToken, __nestedInDialog, __initialSelection)
    }
  }
}
