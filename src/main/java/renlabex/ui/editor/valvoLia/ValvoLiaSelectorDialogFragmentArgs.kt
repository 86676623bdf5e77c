/*
 * Holds three navigation arguments and converts them to and from a Bundle or a SavedStateHandle
 * under the keys valvoLiaDescriptor, editorToken and nestedInDialog. Writers pick the Parcelable
 * or Serializable store by checking at run time which interface each argument's class implements.
 * If the class implements neither, they throw UnsupportedOperationException. Readers require both
 * object arguments to be present and non-null, throwing IllegalArgumentException otherwise. A
 * missing nestedInDialog falls back to true.
 */
package renlabex.ui.editor.valvoLia

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import java.io.Serializable
import renlabex.data.service.feature.valvolia.entity.ValvoLiaDescriptor
import renlabex.data.service.story.editor.StoriesEditorInstanceToken

/**
 * The constructor default of true for nestedInDialog matches the fallback that both readers use
 * when the key is absent.
 */
public data class ValvoLiaSelectorDialogFragmentArgs(
  public val valvoLiaDescriptor: ValvoLiaDescriptor,
  public val editorToken: StoriesEditorInstanceToken,
  public val nestedInDialog: Boolean = true,
) : NavArgs {
  /**
   * Builds a new Bundle on each call. The first unsupported type throws before anything is
   * returned, so no partial Bundle escapes.
   */
  public fun toBundle(): Bundle {
    val result = Bundle()
    // The check is on the declared class, not on the value, so every instance takes the same
    // branch. Parcelable wins when a class implements both interfaces.
    if (Parcelable::class.java.isAssignableFrom(ValvoLiaDescriptor::class.java)) {
      result.putParcelable("valvoLiaDescriptor", this.valvoLiaDescriptor as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(ValvoLiaDescriptor::class.java)) {
      result.putSerializable("valvoLiaDescriptor", this.valvoLiaDescriptor as
          Serializable)
    } else {
      // Reached only when the class implements neither interface, in which case every call fails,
      // because the check never depends on the value.
      throw UnsupportedOperationException(ValvoLiaDescriptor::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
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

  /**
   * Mirrors toBundle key for key and branch for branch, but stores through SavedStateHandle.set
   * instead of typed Bundle puts.
   */
  public fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    if (Parcelable::class.java.isAssignableFrom(ValvoLiaDescriptor::class.java)) {
      result.set("valvoLiaDescriptor", this.valvoLiaDescriptor as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(ValvoLiaDescriptor::class.java)) {
      result.set("valvoLiaDescriptor", this.valvoLiaDescriptor as Serializable)
    } else {
      throw UnsupportedOperationException(ValvoLiaDescriptor::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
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

  public companion object {
    @JvmStatic
    public fun fromBundle(bundle: Bundle): ValvoLiaSelectorDialogFragmentArgs {
      // Set before any read so that parcelled app classes in the Bundle can be found when it is
      // unmarshalled.
      bundle.setClassLoader(ValvoLiaSelectorDialogFragmentArgs::class.java.getClassLoader())
      // Nullable so that a key stored with a null value can be detected and rejected, not passed
      // into the non-null constructor parameter.
      val __valvoLiaDescriptor : ValvoLiaDescriptor?
      if (bundle.containsKey("valvoLiaDescriptor")) {
        if (Parcelable::class.java.isAssignableFrom(ValvoLiaDescriptor::class.java) ||
            Serializable::class.java.isAssignableFrom(ValvoLiaDescriptor::class.java)) {
          __valvoLiaDescriptor = bundle.get("valvoLiaDescriptor") as ValvoLiaDescriptor?
        } else {
          throw UnsupportedOperationException(ValvoLiaDescriptor::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        // Either way the result is IllegalArgumentException: a key mapped to null fails here, and
        // a missing key fails in the else branch, each with its own message.
        if (__valvoLiaDescriptor == null) {
          throw IllegalArgumentException("Argument \"valvoLiaDescriptor\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"valvoLiaDescriptor\" is missing and does not have an android:defaultValue")
      }
      val __editorToken : StoriesEditorInstanceToken?
      if (bundle.containsKey("editorToken")) {
        if (Parcelable::class.java.isAssignableFrom(StoriesEditorInstanceToken::class.java) ||
            Serializable::class.java.isAssignableFrom(StoriesEditorInstanceToken::class.java)) {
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
      // Optional flag. For example, a Bundle holding only valvoLiaDescriptor and editorToken
      // yields nestedInDialog = true. getBoolean returns a primitive, so no null check is needed
      // here.
      val __nestedInDialog : Boolean
      if (bundle.containsKey("nestedInDialog")) {
        __nestedInDialog = bundle.getBoolean("nestedInDialog")
      } else {
        __nestedInDialog = true
      }
      // Both holders smart-cast to non-null here, because every null path above has already
      // thrown.
      return ValvoLiaSelectorDialogFragmentArgs(__valvoLiaDescriptor, __editorToken,
          __nestedInDialog)
    }

    @JvmStatic
    public fun fromSavedStateHandle(savedStateHandle: SavedStateHandle):
        ValvoLiaSelectorDialogFragmentArgs {
      // Same rules as fromBundle, reading through contains and typed get; no class loader is set
      // on this path.
      val __valvoLiaDescriptor : ValvoLiaDescriptor?
      if (savedStateHandle.contains("valvoLiaDescriptor")) {
        if (Parcelable::class.java.isAssignableFrom(ValvoLiaDescriptor::class.java) ||
            Serializable::class.java.isAssignableFrom(ValvoLiaDescriptor::class.java)) {
          __valvoLiaDescriptor =
              savedStateHandle.get<ValvoLiaDescriptor?>("valvoLiaDescriptor")
        } else {
          throw UnsupportedOperationException(ValvoLiaDescriptor::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (__valvoLiaDescriptor == null) {
          throw IllegalArgumentException("Argument \"valvoLiaDescriptor\" is marked as non-null but was passed a null value")
        }
      } else {
        throw IllegalArgumentException("Required argument \"valvoLiaDescriptor\" is missing and does not have an android:defaultValue")
      }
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
      // Nullable here because the handle can map this key to null. Unlike in fromBundle, that case
      // is rejected below; a missing key still defaults to true.
      val __nestedInDialog : Boolean?
      if (savedStateHandle.contains("nestedInDialog")) {
        __nestedInDialog = savedStateHandle["nestedInDialog"]
        if (__nestedInDialog == null) {
          throw IllegalArgumentException("Argument \"nestedInDialog\" of type boolean does not support null values")
        }
      } else {
        __nestedInDialog = true
      }
      return ValvoLiaSelectorDialogFragmentArgs(__valvoLiaDescriptor, __editorToken,
          __nestedInDialog)
    }
  }
}
