/*
 * Carries the child selector's navigation arguments: a required editor token and a nestedInDialog
 * flag that defaults to false. toBundle and toSavedStateHandle write both values under the keys
 * "editorToken" and "nestedInDialog". fromBundle and fromSavedStateHandle read them back under the
 * same keys, so all four methods must change together. The token is stored as a Parcelable when
 * its class implements Parcelable, otherwise as a Serializable, and any other type makes every
 * method throw UnsupportedOperationException. Reading also throws IllegalArgumentException when
 * the token is absent or null.
 */
package com.renlabex.education.android.ui.editor.story.childDateSelect

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import com.renlabex.education.android.data.service.story.editor.StoriesEditorInstanceToken
import java.io.Serializable

data class StoryEditorChildSelectorFragmentArgs(
  val editorToken: StoriesEditorInstanceToken,
  val nestedInDialog: Boolean = false
) : NavArgs {
    @Suppress("CAST_NEVER_SUCCEEDS")
    fun toBundle(): Bundle {
        val result = Bundle()
        // Parcelable is checked first, so a token class that implements both interfaces is always
        // written as a Parcelable.
        if (Parcelable::class.java.isAssignableFrom(StoriesEditorInstanceToken::class.java)) {
            result.putParcelable("editorToken", this.editorToken as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(StoriesEditorInstanceToken::class.java)) {
            result.putSerializable("editorToken", this.editorToken as Serializable)
        } else {
            throw UnsupportedOperationException(StoriesEditorInstanceToken::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum.")
        }
        // Stored as a primitive boolean, so fromBundle can read it back with getBoolean.
        result.putBoolean("nestedInDialog", this.nestedInDialog)
        return result
    }

    @Suppress("CAST_NEVER_SUCCEEDS")
    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        if (Parcelable::class.java.isAssignableFrom(StoriesEditorInstanceToken::class.java)) {
            // Uses the same branch order as toBundle, so both containers hold the token in the
            // same form.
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
        fun fromBundle(bundle: Bundle): StoryEditorChildSelectorFragmentArgs {
            // The loader is set before any read so that the bundle can unmarshal the token's class
            // when it is a Parcelable.
            bundle.classLoader = StoryEditorChildSelectorFragmentArgs::class.java.classLoader
            val _arg_editorToken : StoriesEditorInstanceToken?
            if (bundle.containsKey("editorToken")) {
                if (Parcelable::class.java.isAssignableFrom(StoriesEditorInstanceToken::class.java) ||
                            Serializable::class.java.isAssignableFrom(StoriesEditorInstanceToken::class.java)) {
                    // get returns whichever form was stored, and the cast accepts either one. A
                    // stored value of another type throws ClassCastException here.
                    _arg_editorToken = bundle.get("editorToken") as StoriesEditorInstanceToken?
                } else {
                    throw UnsupportedOperationException(StoriesEditorInstanceToken::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                // The key can be present with a null value, which is rejected separately from a
                // missing key.
                if (_arg_editorToken == null) {
                    throw IllegalArgumentException("Argument \"editorToken\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"editorToken\" is missing and does not have an android:defaultValue")
            }
            var _arg_nestedInDialog : Boolean
            // A missing flag falls back to false, matching the constructor default, so callers may
            // leave it out.
            _arg_nestedInDialog = if (bundle.containsKey("nestedInDialog")) {
                bundle.getBoolean("nestedInDialog")
            } else {
                false
            }
            return StoryEditorChildSelectorFragmentArgs(_arg_editorToken, _arg_nestedInDialog)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle):
                StoryEditorChildSelectorFragmentArgs {
            val _arg_editorToken : StoriesEditorInstanceToken?
            if (savedStateHandle.contains("editorToken")) {
                if (Parcelable::class.java.isAssignableFrom(StoriesEditorInstanceToken::class.java) ||
                            Serializable::class.java.isAssignableFrom(StoriesEditorInstanceToken::class.java)) {
                    _arg_editorToken =
                            savedStateHandle.get<StoriesEditorInstanceToken?>("editorToken")
                } else {
                    throw UnsupportedOperationException(StoriesEditorInstanceToken::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                if (_arg_editorToken == null) {
                    throw IllegalArgumentException("Argument \"editorToken\" is marked as non-null but was passed a null value")
                }
            } else {
                throw IllegalArgumentException("Required argument \"editorToken\" is missing and does not have an android:defaultValue")
            }
            // The type is nullable here because the handle can hold an explicit null for the key,
            // unlike the primitive read in fromBundle.
            var _arg_nestedInDialog : Boolean?
            _arg_nestedInDialog = if (savedStateHandle.contains("nestedInDialog")) {
                savedStateHandle.get<Boolean?>("nestedInDialog")
            } else {
                false
            }
            // An explicit null is rejected rather than defaulted. Only an absent key yields false.
            if (_arg_nestedInDialog == null) {
                throw IllegalArgumentException("Argument \"nestedInDialog\" of type boolean does not support null values")
            }
            return StoryEditorChildSelectorFragmentArgs(_arg_editorToken, _arg_nestedInDialog)
        }
    }
}
