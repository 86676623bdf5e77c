/*
 * Converts the template selector dialog's three arguments to and from a Bundle and a
 * SavedStateHandle under the keys "centreDescriptor", "editorToken" and "nestedInDialog". The two
 * writers store each object argument as Parcelable if its declared class implements Parcelable,
 * otherwise as Serializable, and throw if it is neither. The two readers check the same keys and
 * require both object arguments to be present and non-null. A missing nestedInDialog falls back to
 * true, the same as the constructor default, so a caller can leave that key out.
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
 * Holds the parsed arguments; toBundle and fromBundle must agree on key names, so renaming a key
 * in one place alone breaks the other side.
 */
data class TemplateSelectorDialogFragmentArgs(
  val centreDescriptor: CentreDescriptor,
  val editorToken: StoriesEditorInstanceToken,
  val nestedInDialog: Boolean = true
) : NavArgs {
  fun toBundle(): Bundle {
    val result = Bundle()
    // The test is on the declared class, not on the runtime value, so the same branch runs on
    // every call; Parcelable is tried first, so a class implementing both interfaces is always
    // written with putParcelable.
    if (Parcelable::class.java.isAssignableFrom(CentreDescriptor::class.java)) {
      result.putParcelable("centreDescriptor", this.centreDescriptor as Parcelable)
    }
    else if (Serializable::class.java.isAssignableFrom(CentreDescriptor::class.java)) {
      result.putSerializable("centreDescriptor", this.centreDescriptor as Serializable)
    }
    else {
      // Because the branch depends only on the class, this throws on every call or on none.
      throw UnsupportedOperationException(CentreDescriptor::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    if (Parcelable::class.java.isAssignableFrom(StoriesEditorInstanceToken::class.java)) {
      result.putParcelable("editorToken", this.editorToken as Parcelable)
    }
    else if (Serializable::class.java.isAssignableFrom(StoriesEditorInstanceToken::class.java)) {
      result.putSerializable("editorToken", this.editorToken as Serializable)
    }
    else {
      throw UnsupportedOperationException(StoriesEditorInstanceToken::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    // Written unconditionally, so a Bundle made here always holds the key and fromBundle never
    // needs the true fallback for it.
    result.putBoolean("nestedInDialog", this.nestedInDialog)
    return result
  }

  /**
   * Same branching as toBundle, but set stores the value in the handle instead of putting it into
   * a Bundle.
   */
  fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    if (Parcelable::class.java.isAssignableFrom(CentreDescriptor::class.java)) {
      result.set("centreDescriptor", this.centreDescriptor as Parcelable)
    }
    else if (Serializable::class.java.isAssignableFrom(CentreDescriptor::class.java)) {
      result.set("centreDescriptor", this.centreDescriptor as Serializable)
    }
    else {
      throw UnsupportedOperationException(CentreDescriptor::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    if (Parcelable::class.java.isAssignableFrom(StoriesEditorInstanceToken::class.java)) {
      result.set("editorToken", this.editorToken as Parcelable)
    }
    else if (Serializable::class.java.isAssignableFrom(StoriesEditorInstanceToken::class.java)) {
      result.set("editorToken", this.editorToken as Serializable)
    }
    else {
      throw UnsupportedOperationException(StoriesEditorInstanceToken::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    result.set("nestedInDialog", this.nestedInDialog)
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): TemplateSelectorDialogFragmentArgs {
      // The class loader is set before any get, so stored app classes can be unparcelled with this
      // class's loader.
      bundle.classLoader = TemplateSelectorDialogFragmentArgs::class.java.classLoader
      val __centreDescriptor : CentreDescriptor?
      if (bundle.containsKey("centreDescriptor")) {
        if (Parcelable::class.java.isAssignableFrom(CentreDescriptor::class.java) ||
            Serializable::class.java.isAssignableFrom(CentreDescriptor::class.java)) {
          // bundle.get returns the stored value untyped; a value of another type fails this cast
          // with a ClassCastException rather than an IllegalArgumentException.
          __centreDescriptor = bundle.get("centreDescriptor") as CentreDescriptor?
          if (__centreDescriptor == null) {
            // A key present with a null value is rejected just like a missing key, only with a
            // different message.
            throw IllegalArgumentException("Argument \"centreDescriptor\" is marked as non-null but was passed a null value.")
          }
        }
        else {
          throw UnsupportedOperationException(CentreDescriptor::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
      }
      else {
        throw IllegalArgumentException("Required argument \"centreDescriptor\" is missing and does not have an android:defaultValue")
      }
      val __editorToken : StoriesEditorInstanceToken?
      if (bundle.containsKey("editorToken")) {
        if (Parcelable::class.java.isAssignableFrom(StoriesEditorInstanceToken::class.java) ||
            Serializable::class.java.isAssignableFrom(StoriesEditorInstanceToken::class.java)) {
          // Same read-cast-check sequence as centreDescriptor, in a fixed order, so a Bundle
          // missing both keys reports centreDescriptor first.
          __editorToken = bundle.get("editorToken") as StoriesEditorInstanceToken?
          if (__editorToken == null) {
            throw IllegalArgumentException("Argument \"editorToken\" is marked as non-null but was passed a null value.")
          }
        }
        else {
          throw UnsupportedOperationException(StoriesEditorInstanceToken::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
      }
      else {
        throw IllegalArgumentException("Required argument \"editorToken\" is missing and does not have an android:defaultValue")
      }
      val __nestedInDialog : Boolean
      if (bundle.containsKey("nestedInDialog")) {
        // Bundle.getBoolean returns false when the key maps to null or to a non-boolean, so here
        // such a value quietly becomes false instead of raising an error.
        __nestedInDialog = bundle.getBoolean("nestedInDialog")
      }
      else {
        // Absent key: true, e.g. a Bundle with only the two required keys yields nestedInDialog =
        // true.
        __nestedInDialog = true
      }
      return TemplateSelectorDialogFragmentArgs(__centreDescriptor, __editorToken, __nestedInDialog)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle):
        TemplateSelectorDialogFragmentArgs {
      val __centreDescriptor : CentreDescriptor?
      if (savedStateHandle.contains("centreDescriptor")) {
        if (Parcelable::class.java.isAssignableFrom(CentreDescriptor::class.java) ||
            Serializable::class.java.isAssignableFrom(CentreDescriptor::class.java)) {
          // The typed get does not check the stored type at this point; a mismatch only surfaces
          // where the value is used as CentreDescriptor.
          __centreDescriptor = savedStateHandle.get<CentreDescriptor?>("centreDescriptor")
          if (__centreDescriptor == null) {
            throw IllegalArgumentException("Argument \"centreDescriptor\" is marked as non-null but was passed a null value")
          }
        }
        else {
          throw UnsupportedOperationException(CentreDescriptor::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
      }
      else {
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
        }
        else {
          throw UnsupportedOperationException(StoriesEditorInstanceToken::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
      }
      else {
        throw IllegalArgumentException("Required argument \"editorToken\" is missing and does not have an android:defaultValue")
      }
      // Declared nullable because the handle can hold null under the key, unlike a Bundle read
      // with getBoolean.
      val __nestedInDialog : Boolean?
      if (savedStateHandle.contains("nestedInDialog")) {
        __nestedInDialog = savedStateHandle["nestedInDialog"]
        if (__nestedInDialog == null) {
          // Unlike fromBundle, a stored null here throws instead of becoming false.
          throw IllegalArgumentException("Argument \"nestedInDialog\" of type boolean does not support null values")
        }
      }
      else {
        __nestedInDialog = true
      }
      // Only reached once both required values are non-null, so they pass to the non-null
      // constructor parameters.
      return TemplateSelectorDialogFragmentArgs(__centreDescriptor, __editorToken, __nestedInDialog)
    }
  }
}
