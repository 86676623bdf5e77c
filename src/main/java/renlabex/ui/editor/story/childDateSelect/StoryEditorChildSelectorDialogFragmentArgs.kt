/*
 * Converts the one required navigation argument, the editor token, between this typed data class
 * and either a Bundle or a SavedStateHandle. The two writers store the token under the key
 * "editorToken", and the two readers read that same key back, so the string must stay identical in
 * all four places. Every method decides how to handle the token from the token class itself rather
 * than from the value. Parcelable is tried first, then Serializable, and a class that is neither
 * makes every method throw UnsupportedOperationException. The readers also reject a missing key or
 * a null value with IllegalArgumentException, because the argument has no default.
 */
package renlabex.ui.editor.story.childDateSelect

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import java.io.Serializable
import renlabex.data.service.story.editor.StoriesEditorInstanceToken

@Suppress("unused")
data class StoryEditorChildSelectorDialogFragmentArgs(
        val editorToken: StoriesEditorInstanceToken
) : NavArgs {
    fun toBundle() = Bundle().apply {
        // The check is made against the declared class, not the instance, so the same branch runs
        // on every call. A class implementing both interfaces is always stored as Parcelable.
        if (Parcelable::class.java.isAssignableFrom(StoriesEditorInstanceToken::class.java)) {
            putParcelable("editorToken", this@StoryEditorChildSelectorDialogFragmentArgs.editorToken as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(StoriesEditorInstanceToken::class.java)) {
            putSerializable("editorToken", this@StoryEditorChildSelectorDialogFragmentArgs.editorToken as Serializable)
        } else {
            throw UnsupportedOperationException(StoriesEditorInstanceToken::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum.")
        }
    }

    /**
     * Mirrors toBundle branch for branch, so a handle built here can be read back with
     * fromSavedStateHandle.
     */
    fun toSavedStateHandle() = SavedStateHandle().apply {
        if (Parcelable::class.java.isAssignableFrom(StoriesEditorInstanceToken::class.java)) {
            set("editorToken", this@StoryEditorChildSelectorDialogFragmentArgs.editorToken as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(StoriesEditorInstanceToken::class.java)) {
            set("editorToken", this@StoryEditorChildSelectorDialogFragmentArgs.editorToken as Serializable)
        } else {
            throw UnsupportedOperationException(StoriesEditorInstanceToken::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum.")
        }
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): StoryEditorChildSelectorDialogFragmentArgs {
            // The class loader is set before any read so the bundle can rebuild the app's own
            // token class when it unparcels.
            bundle.classLoader = StoryEditorChildSelectorDialogFragmentArgs::class.java.classLoader
            val __editorToken : StoriesEditorInstanceToken?
            if (bundle.containsKey("editorToken")) {
                if (Parcelable::class.java.isAssignableFrom(StoriesEditorInstanceToken::class.java) ||
                        Serializable::class.java.isAssignableFrom(StoriesEditorInstanceToken::class.java)) {
                    // The same get and cast work whether the value was stored as Parcelable or as
                    // Serializable.
                    __editorToken = bundle.get("editorToken") as StoriesEditorInstanceToken?
                    if (__editorToken == null) {
                        throw IllegalArgumentException("Argument \"editorToken\" is marked as non-null " +
                                "but was passed a null value.")
                    }
                } else {
                    throw UnsupportedOperationException(StoriesEditorInstanceToken::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                // No default is declared, so a bundle without the key cannot produce args at all.
                throw IllegalArgumentException("Required argument \"editorToken\" is missing " +
                        "and does not have an android:defaultValue")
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
                    __editorToken = savedStateHandle.get<StoriesEditorInstanceToken?>("editorToken")
                    if (__editorToken == null) {
                        throw IllegalArgumentException("Argument \"editorToken\" is marked as non-null " +
                                "but was passed a null value")
                    }
                } else {
                    throw UnsupportedOperationException(StoriesEditorInstanceToken::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"editorToken\" is missing " +
                        "and does not have an android:defaultValue")
            }
            return StoryEditorChildSelectorDialogFragmentArgs(__editorToken)
        }
    }
}
