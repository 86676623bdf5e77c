/*
 * Carries the arguments of the note editor's category selector and converts them to and from a
 * Bundle or a SavedStateHandle under the keys editorToken, selectedDescriptor, centreDescriptor
 * and nestedInDialog. toBundle pairs with fromBundle, and toSavedStateHandle pairs with
 * fromSavedStateHandle, because each reader expects exactly the keys its writer puts. For each
 * object-typed argument the code checks at run time whether the class implements Parcelable or
 * Serializable, stores it accordingly, and throws UnsupportedOperationException if it implements
 * neither. Readers require all three object keys to be present, reject a null token or centre
 * descriptor, and default nestedInDialog to false when its key is absent.
 */
package renlabex.ui.editor.note.categorySelect

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import java.io.Serializable
import renlabex.data.api.entity.CategoryDescriptor
import renlabex.data.service.feature.centre.CentreDescriptor
import renlabex.data.service.note.editor.NotesEditorInstanceToken

/**
 * Only selectedDescriptor may be null, and nestedInDialog is the only argument with a default; the
 * readers enforce the same rules.
 */
data class NoteEditorCategorySelectorFragmentArgs(
  val editorToken: NotesEditorInstanceToken,
  val selectedDescriptor: CategoryDescriptor?,
  val centreDescriptor: CentreDescriptor,
  val nestedInDialog: Boolean = false
) : NavArgs {
  /**
   * Builds a new Bundle on every call. The Parcelable branch is tested first, so a class
   * implementing both interfaces is always stored with putParcelable.
   */
  fun toBundle(): Bundle {
    val result = Bundle()
    if (Parcelable::class.java.isAssignableFrom(NotesEditorInstanceToken::class.java)) {
      result.putParcelable("editorToken", this.editorToken as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(NotesEditorInstanceToken::class.java)) {
      result.putSerializable("editorToken", this.editorToken as Serializable)
    } else {
      throw UnsupportedOperationException(NotesEditorInstanceToken::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    if (Parcelable::class.java.isAssignableFrom(CategoryDescriptor::class.java)) {
      // A null selectedDescriptor is still written under its key, so fromBundle finds the key
      // present and returns null instead of throwing the missing-argument error.
      result.putParcelable("selectedDescriptor", this.selectedDescriptor as Parcelable?)
    } else if (Serializable::class.java.isAssignableFrom(CategoryDescriptor::class.java)) {
      result.putSerializable("selectedDescriptor", this.selectedDescriptor as Serializable?)
    } else {
      throw UnsupportedOperationException(CategoryDescriptor::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    if (Parcelable::class.java.isAssignableFrom(CentreDescriptor::class.java)) {
      result.putParcelable("centreDescriptor", this.centreDescriptor as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(CentreDescriptor::class.java)) {
      result.putSerializable("centreDescriptor", this.centreDescriptor as Serializable)
    } else {
      throw UnsupportedOperationException(CentreDescriptor::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    // nestedInDialog is written even when false, so an instance read back through fromBundle never
    // depends on the reader's default.
    result.putBoolean("nestedInDialog", this.nestedInDialog)
    return result
  }

  /**
   * Writes the same four keys as toBundle into a new SavedStateHandle, using the same
   * Parcelable-first choice, so that fromSavedStateHandle can read them back.
   */
  fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    if (Parcelable::class.java.isAssignableFrom(NotesEditorInstanceToken::class.java)) {
      result.set("editorToken", this.editorToken as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(NotesEditorInstanceToken::class.java)) {
      result.set("editorToken", this.editorToken as Serializable)
    } else {
      throw UnsupportedOperationException(NotesEditorInstanceToken::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    if (Parcelable::class.java.isAssignableFrom(CategoryDescriptor::class.java)) {
      // As in toBundle, a null selection is stored under its key rather than omitted, which keeps
      // the required-key check in fromSavedStateHandle satisfied.
      result.set("selectedDescriptor", this.selectedDescriptor as Parcelable?)
    } else if (Serializable::class.java.isAssignableFrom(CategoryDescriptor::class.java)) {
      result.set("selectedDescriptor", this.selectedDescriptor as Serializable?)
    } else {
      throw UnsupportedOperationException(CategoryDescriptor::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    if (Parcelable::class.java.isAssignableFrom(CentreDescriptor::class.java)) {
      result.set("centreDescriptor", this.centreDescriptor as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(CentreDescriptor::class.java)) {
      result.set("centreDescriptor", this.centreDescriptor as Serializable)
    } else {
      throw UnsupportedOperationException(CentreDescriptor::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    result.set("nestedInDialog", this.nestedInDialog)
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): NoteEditorCategorySelectorFragmentArgs {
      // The class loader is set before any read so that the Bundle can unparcel this app's own
      // Parcelable types; reading first could fail to resolve those classes.
      bundle.classLoader = NoteEditorCategorySelectorFragmentArgs::class.java.classLoader
      val __editorToken : NotesEditorInstanceToken?
      if (bundle.containsKey("editorToken")) {
        // The write-side type check is repeated here, so an unsupported class fails with the same
        // UnsupportedOperationException when reading as when writing.
        if (Parcelable::class.java.isAssignableFrom(NotesEditorInstanceToken::class.java) ||
            Serializable::class.java.isAssignableFrom(NotesEditorInstanceToken::class.java)) {
          // bundle.get returns whatever object was stored, and the cast throws ClassCastException
          // if the key holds a value of another type.
          __editorToken = bundle.get("editorToken") as NotesEditorInstanceToken?
        } else {
          throw UnsupportedOperationException(NotesEditorInstanceToken::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        // A key that is present but holds null is reported separately from a missing key. The
        // local is nullable only until this check, after which the non-null constructor parameter
        // can accept it.
        if (__editorToken == null) {
          throw IllegalArgumentException("""Argument "editorToken" is marked as non-null but was passed a null value.""")
        }
      } else {
        throw IllegalArgumentException("Required argument \"editorToken\" is missing and does not have an android:defaultValue")
      }
      // selectedDescriptor has no null check: the key must exist, but a null value is passed
      // straight through to the constructor.
      val __selectedDescriptor : CategoryDescriptor?
      if (bundle.containsKey("selectedDescriptor")) {
        if (Parcelable::class.java.isAssignableFrom(CategoryDescriptor::class.java) ||
            Serializable::class.java.isAssignableFrom(CategoryDescriptor::class.java)) {
          __selectedDescriptor = bundle.get("selectedDescriptor") as CategoryDescriptor?
        } else {
          throw UnsupportedOperationException(CategoryDescriptor::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"selectedDescriptor\" is missing and does not have an android:defaultValue")
      }
      val __centreDescriptor : CentreDescriptor?
      if (bundle.containsKey("centreDescriptor")) {
        if (Parcelable::class.java.isAssignableFrom(CentreDescriptor::class.java) ||
            Serializable::class.java.isAssignableFrom(CentreDescriptor::class.java)) {
          __centreDescriptor = bundle.get("centreDescriptor") as CentreDescriptor?
        } else {
          throw UnsupportedOperationException(CentreDescriptor::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (__centreDescriptor == null) {
          throw IllegalArgumentException("""Argument "centreDescriptor" is marked as non-null but was passed a null value.""")
        }
      } else {
        throw IllegalArgumentException("Required argument \"centreDescriptor\" is missing and does not have an android:defaultValue")
      }
      val __nestedInDialog : Boolean
      // Unlike the object arguments, a missing nestedInDialog is not an error. For example, a
      // Bundle holding only the three object keys yields nestedInDialog = false.
      if (bundle.containsKey("nestedInDialog")) {
        __nestedInDialog = bundle.getBoolean("nestedInDialog")
      } else {
        __nestedInDialog = false
      }
      return NoteEditorCategorySelectorFragmentArgs(__editorToken, __selectedDescriptor,
          __centreDescriptor, __nestedInDialog)
    }

    /**
     * Reads the same keys with the same presence and null rules as fromBundle. The indexed get
     * takes its type from the target variable, so a stored value of another type surfaces as
     * ClassCastException.
     */
    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle):
        NoteEditorCategorySelectorFragmentArgs {
      val __editorToken : NotesEditorInstanceToken?
      if (savedStateHandle.contains("editorToken")) {
        if (Parcelable::class.java.isAssignableFrom(NotesEditorInstanceToken::class.java) ||
            Serializable::class.java.isAssignableFrom(NotesEditorInstanceToken::class.java)) {
          __editorToken = savedStateHandle["editorToken"]
        } else {
          throw UnsupportedOperationException(NotesEditorInstanceToken::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (__editorToken == null) {
          throw IllegalArgumentException("""Argument "editorToken" is marked as non-null but was passed a null value""")
        }
      } else {
        throw IllegalArgumentException("Required argument \"editorToken\" is missing and does not have an android:defaultValue")
      }
      val __selectedDescriptor : CategoryDescriptor?
      if (savedStateHandle.contains("selectedDescriptor")) {
        if (Parcelable::class.java.isAssignableFrom(CategoryDescriptor::class.java) ||
            Serializable::class.java.isAssignableFrom(CategoryDescriptor::class.java)) {
          __selectedDescriptor = savedStateHandle["selectedDescriptor"]
        } else {
          throw UnsupportedOperationException(CategoryDescriptor::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"selectedDescriptor\" is missing and does not have an android:defaultValue")
      }
      val __centreDescriptor : CentreDescriptor?
      if (savedStateHandle.contains("centreDescriptor")) {
        if (Parcelable::class.java.isAssignableFrom(CentreDescriptor::class.java) ||
            Serializable::class.java.isAssignableFrom(CentreDescriptor::class.java)) {
          __centreDescriptor = savedStateHandle["centreDescriptor"]
        } else {
          throw UnsupportedOperationException(CentreDescriptor::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (__centreDescriptor == null) {
          throw IllegalArgumentException("""Argument "centreDescriptor" is marked as non-null but was passed a null value""")
        }
      } else {
        throw IllegalArgumentException("Required argument \"centreDescriptor\" is missing and does not have an android:defaultValue")
      }
      // Here nestedInDialog is read as a nullable Boolean because a SavedStateHandle can hold null
      // under the key, and that null is rejected explicitly. Bundle.getBoolean would instead have
      // turned it into false.
      val __nestedInDialog : Boolean?
      if (savedStateHandle.contains("nestedInDialog")) {
        __nestedInDialog = savedStateHandle["nestedInDialog"]
        if (__nestedInDialog == null) {
          throw IllegalArgumentException("Argument \"nestedInDialog\" of type boolean does not support null values")
        }
      } else {
        __nestedInDialog = false
      }
      return NoteEditorCategorySelectorFragmentArgs(__editorToken, __selectedDescriptor,
          __centreDescriptor, __nestedInDialog)
    }
  }
}
