/*
 * Packs the four arguments of a category selector dialog into a Bundle or SavedStateHandle under
 * fixed string keys, and rebuilds them from either one. The writers, toBundle and
 * toSavedStateHandle, test each object field's declared class at runtime: they store it as
 * Parcelable if that class implements Parcelable, otherwise as Serializable, and throw
 * UnsupportedOperationException if it implements neither. The readers, fromBundle and
 * fromSavedStateHandle, read back the same keys. They need editorToken, selectedDescriptor and
 * centreDescriptor to be present, and nestedInDialog falls back to false. All four methods must
 * use the same key strings, or a round trip fails.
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
 * The editorToken and centreDescriptor keys must be present and non-null when read back. The
 * selectedDescriptor key must also be present, but its value may be null, and that null
 * round-trips as "nothing selected". nestedInDialog is the only argument that may be left out.
 */
data class NoteEditorCategorySelectorDialogFragmentArgs(
  val editorToken: NotesEditorInstanceToken,
  val selectedDescriptor: CategoryDescriptor?,
  val centreDescriptor: CentreDescriptor,
  val nestedInDialog: Boolean = false
) : NavArgs {
  /**
   * The suppression covers casts such as editorToken as Parcelable, which the compiler flags as
   * impossible when the type does not statically implement that interface. Each cast sits inside
   * the isAssignableFrom branch that matches it, so only a cast that can succeed is run.
   */
  @Suppress("CAST_NEVER_SUCCEEDS")
  fun toBundle(): Bundle {
    val __result = Bundle()
    // Parcelable is tested before Serializable, so a type that implements both is written with
    // putParcelable.
    if (Parcelable::class.java.isAssignableFrom(NotesEditorInstanceToken::class.java)) {
      __result.putParcelable("editorToken", this.editorToken as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(NotesEditorInstanceToken::class.java)) {
      __result.putSerializable("editorToken", this.editorToken as Serializable)
    } else {
      throw UnsupportedOperationException(NotesEditorInstanceToken::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    if (Parcelable::class.java.isAssignableFrom(CategoryDescriptor::class.java)) {
      // The cast is to a nullable type, so a null selection is still written under the key as a
      // null entry. fromBundle then finds the key through containsKey and reads null instead of
      // throwing for a missing argument.
      __result.putParcelable("selectedDescriptor", this.selectedDescriptor as Parcelable?)
    } else if (Serializable::class.java.isAssignableFrom(CategoryDescriptor::class.java)) {
      __result.putSerializable("selectedDescriptor", this.selectedDescriptor as Serializable?)
    } else {
      throw UnsupportedOperationException(CategoryDescriptor::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    if (Parcelable::class.java.isAssignableFrom(CentreDescriptor::class.java)) {
      __result.putParcelable("centreDescriptor", this.centreDescriptor as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(CentreDescriptor::class.java)) {
      __result.putSerializable("centreDescriptor", this.centreDescriptor as Serializable)
    } else {
      throw UnsupportedOperationException(CentreDescriptor::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    // The flag is written even when it is false, so the key is always present for the readers.
    __result.putBoolean("nestedInDialog", this.nestedInDialog)
    return __result
  }

  @Suppress("CAST_NEVER_SUCCEEDS")
  fun toSavedStateHandle(): SavedStateHandle {
    // Uses the same keys and the same Parcelable-first order as toBundle, so fromSavedStateHandle
    // can read what this writes.
    val __result = SavedStateHandle()
    if (Parcelable::class.java.isAssignableFrom(NotesEditorInstanceToken::class.java)) {
      __result.set("editorToken", this.editorToken as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(NotesEditorInstanceToken::class.java)) {
      __result.set("editorToken", this.editorToken as Serializable)
    } else {
      throw UnsupportedOperationException(NotesEditorInstanceToken::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    if (Parcelable::class.java.isAssignableFrom(CategoryDescriptor::class.java)) {
      __result.set("selectedDescriptor", this.selectedDescriptor as Parcelable?)
    } else if (Serializable::class.java.isAssignableFrom(CategoryDescriptor::class.java)) {
      __result.set("selectedDescriptor", this.selectedDescriptor as Serializable?)
    } else {
      throw UnsupportedOperationException(CategoryDescriptor::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    if (Parcelable::class.java.isAssignableFrom(CentreDescriptor::class.java)) {
      __result.set("centreDescriptor", this.centreDescriptor as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(CentreDescriptor::class.java)) {
      __result.set("centreDescriptor", this.centreDescriptor as Serializable)
    } else {
      throw UnsupportedOperationException(CentreDescriptor::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    __result.set("nestedInDialog", this.nestedInDialog)
    return __result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): NoteEditorCategorySelectorDialogFragmentArgs {
      // The class loader is set before any get call, so Parcelable or Serializable values of app
      // classes can be unmarshalled with this class's loader.
      bundle.classLoader = NoteEditorCategorySelectorDialogFragmentArgs::class.java.classLoader
      val __editorToken : NotesEditorInstanceToken?
      if (bundle.containsKey("editorToken")) {
        if (Parcelable::class.java.isAssignableFrom(NotesEditorInstanceToken::class.java) ||
            Serializable::class.java.isAssignableFrom(NotesEditorInstanceToken::class.java)) {
          // bundle.get returns whatever is stored under the key. A value of some other type fails
          // at this cast with ClassCastException.
          __editorToken = bundle.get("editorToken") as NotesEditorInstanceToken?
        } else {
          throw UnsupportedOperationException(NotesEditorInstanceToken::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        // Having the key is not enough: a key that holds an explicit null is rejected for this
        // non-null argument.
        if (__editorToken == null) {
          throw IllegalArgumentException("Argument \"editorToken\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"editorToken\" is missing and does not have an android:defaultValue")
      }
      val __selectedDescriptor : CategoryDescriptor?
      if (bundle.containsKey("selectedDescriptor")) {
        if (Parcelable::class.java.isAssignableFrom(CategoryDescriptor::class.java) ||
            Serializable::class.java.isAssignableFrom(CategoryDescriptor::class.java)) {
          // There is no null check after this read, so a stored null becomes a null
          // selectedDescriptor.
          __selectedDescriptor = bundle.get("selectedDescriptor") as CategoryDescriptor?
        } else {
          throw UnsupportedOperationException(CategoryDescriptor::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
      } else {
        // A missing key is still an error even though the value may be null. Callers must always
        // write the key, as toBundle does.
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
          throw IllegalArgumentException("Argument \"centreDescriptor\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"centreDescriptor\" is missing and does not have an android:defaultValue")
      }
      val __nestedInDialog : Boolean
      // Bundle.getBoolean returns false if the stored value is null or not a Boolean, so
      // fromBundle never throws for this argument.
      if (bundle.containsKey("nestedInDialog")) {
        __nestedInDialog = bundle.getBoolean("nestedInDialog")
      } else {
        __nestedInDialog = false
      }
      // Each throw path above returns early, so by this point editorToken and centreDescriptor
      // have been checked to be non-null.
      return NoteEditorCategorySelectorDialogFragmentArgs(__editorToken, __selectedDescriptor,
          __centreDescriptor, __nestedInDialog)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle):
        NoteEditorCategorySelectorDialogFragmentArgs {
      val __editorToken : NotesEditorInstanceToken?
      if (savedStateHandle.contains("editorToken")) {
        if (Parcelable::class.java.isAssignableFrom(NotesEditorInstanceToken::class.java) ||
            Serializable::class.java.isAssignableFrom(NotesEditorInstanceToken::class.java)) {
          // SavedStateHandle.get returns null both for a stored null and when no value is held.
          // The contains check above tells these cases apart, and the null check below then
          // rejects a stored null.
          __editorToken = savedStateHandle.get<NotesEditorInstanceToken?>("editorToken")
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
      val __selectedDescriptor : CategoryDescriptor?
      if (savedStateHandle.contains("selectedDescriptor")) {
        if (Parcelable::class.java.isAssignableFrom(CategoryDescriptor::class.java) ||
            Serializable::class.java.isAssignableFrom(CategoryDescriptor::class.java)) {
          // As in fromBundle, a null held here is accepted and becomes a null selection.
          __selectedDescriptor = savedStateHandle.get<CategoryDescriptor?>("selectedDescriptor")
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
          __centreDescriptor = savedStateHandle.get<CentreDescriptor?>("centreDescriptor")
        } else {
          throw UnsupportedOperationException(CentreDescriptor::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (__centreDescriptor == null) {
          throw IllegalArgumentException("Argument \"centreDescriptor\" is marked as non-null but was passed a null value")
        }
      } else {
        throw IllegalArgumentException("Required argument \"centreDescriptor\" is missing and does not have an android:defaultValue")
      }
      // The flag is read as a nullable Boolean because the handle can hold null. Unlike
      // fromBundle, where a stored null reads as false, an explicit null here throws
      // IllegalArgumentException.
      val __nestedInDialog : Boolean?
      if (savedStateHandle.contains("nestedInDialog")) {
        __nestedInDialog = savedStateHandle.get<Boolean?>("nestedInDialog")
        if (__nestedInDialog == null) {
          throw IllegalArgumentException("Argument \"nestedInDialog\" of type boolean does not support null values")
        }
      } else {
        // An absent key gives false, matching the constructor default. For example, a handle built
        // by hand without "nestedInDialog" yields args with nestedInDialog equal to false.
        __nestedInDialog = false
      }
      // After the null checks above, __nestedInDialog is known to be non-null and is passed as a
      // plain Boolean.
      return NoteEditorCategorySelectorDialogFragmentArgs(__editorToken, __selectedDescriptor,
          __centreDescriptor, __nestedInDialog)
    }
  }
}
