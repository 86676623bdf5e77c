/*
 * Carries the one required editorToken argument for the child selector dialog and converts it to
 * and from a Bundle or a SavedStateHandle, always under the key "editorToken". The write methods
 * pick the Parcelable or Serializable form by checking at run time which interface
 * StoriesEditorInstanceToken implements. The read methods accept the stored value if the type
 * implements either interface. A missing key or a null value makes them throw
 * IllegalArgumentException. A type that implements neither interface makes them throw
 * UnsupportedOperationException.
 */
package com.renlabex.education.android.ui.editor.story.childDateSelect

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import com.renlabex.education.android.data.service.story.editor.StoriesEditorInstanceToken
import java.io.Serializable

data class StoryEditorChildSelectorDialogFragmentArgs(
    val editorToken: StoriesEditorInstanceToken
) : NavArgs {
    /**
     * Parcelable is checked first, so a token type that implements both interfaces is stored with
     * putParcelable; the key written here must match the one fromBundle reads.
     */
    fun toBundle() = Bundle().apply {
        when {
            Parcelable::class.java.isAssignableFrom(StoriesEditorInstanceToken::class.java) -> {
                this.putParcelable("editorToken", this@StoryEditorChildSelectorDialogFragmentArgs.editorToken as Parcelable)
            }
            // Reached only when the token type is not Parcelable, so Serializable storage is the
            // fallback.
            Serializable::class.java.isAssignableFrom(StoriesEditorInstanceToken::class.java) -> {
                this.putSerializable("editorToken", this@StoryEditorChildSelectorDialogFragmentArgs.editorToken as Serializable)
            }
            else -> throw UnsupportedOperationException(StoriesEditorInstanceToken::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum.")
        }
    }

    /**
     * Uses the same key and the same Parcelable-then-Serializable order as toBundle, so
     * fromSavedStateHandle can read back what this writes.
     */
    fun toSavedStateHandle(): SavedStateHandle = SavedStateHandle().apply {
        when {
            Parcelable::class.java.isAssignableFrom(StoriesEditorInstanceToken::class.java) -> {
                this["editorToken"] = this@StoryEditorChildSelectorDialogFragmentArgs.editorToken as Parcelable
            }
            Serializable::class.java.isAssignableFrom(StoriesEditorInstanceToken::class.java) -> {
                this["editorToken"] = this@StoryEditorChildSelectorDialogFragmentArgs.editorToken as Serializable
            }
            else -> throw UnsupportedOperationException(StoriesEditorInstanceToken::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum.")
        }
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): StoryEditorChildSelectorDialogFragmentArgs {
            // The class loader is set before any read so that a Parcelable token of an app class
            // can be unparcelled from a bundle that was marshalled elsewhere.
            bundle.setClassLoader(StoryEditorChildSelectorDialogFragmentArgs::class.java.classLoader)
            val __editorToken : StoriesEditorInstanceToken?
            if (bundle.containsKey("editorToken")) {
                if (Parcelable::class.java.isAssignableFrom(StoriesEditorInstanceToken::class.java) ||
                        Serializable::class.java.isAssignableFrom(StoriesEditorInstanceToken::class.java)) {
                    // The nullable cast lets a stored null through to the check below, but a value
                    // of some other type fails here with ClassCastException.
                    __editorToken = bundle.get("editorToken") as StoriesEditorInstanceToken?
                  if (__editorToken == null) {
                    throw IllegalArgumentException("Argument \"editorToken\" is marked as non-null but was passed a null value.")
                  }
                } else {
                    throw UnsupportedOperationException(StoriesEditorInstanceToken::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                // A missing key is reported apart from a key that holds null, which fails above
                // with its own message.
                throw IllegalArgumentException("Required argument \"editorToken\" is missing and does not have an android:defaultValue")
            }
            return StoryEditorChildSelectorDialogFragmentArgs(__editorToken)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle):
                StoryEditorChildSelectorDialogFragmentArgs {
            val __editorToken : StoriesEditorInstanceToken?
            if (savedStateHandle.contains("editorToken")) {
                if (Parcelable::class.java.isAssignableFrom(StoriesEditorInstanceToken::class.java) ||
                        Serializable::class.java.isAssignableFrom(StoriesEditorInstanceToken::class.java)) {
                    // The value is read back in whatever form toSavedStateHandle or the navigation
                    // framework stored it, and the null check below still applies.
                    __editorToken = savedStateHandle["editorToken"]
                    if (__editorToken == null) {
                      throw
                          IllegalArgumentException("Argument \"editorToken\" is marked as non-null but was passed a null value")
                    }
                } else {
                    throw UnsupportedOperationException(StoriesEditorInstanceToken::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                throw
                    IllegalArgumentException("Required argument \"editorToken\" is missing and does not have an android:defaultValue")
            }
            return StoryEditorChildSelectorDialogFragmentArgs(__editorToken)
        }
    }
}
