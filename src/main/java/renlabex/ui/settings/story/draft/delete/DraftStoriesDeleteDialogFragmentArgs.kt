/*
 * Carries the one required integer "count" that the delete-confirmation dialog reads through
 * navArgs, and converts it to and from a Bundle or a SavedStateHandle under the same "count" key.
 * Neither reader falls back to a default when the key is missing. The SavedStateHandle reader also
 * rejects a stored null, so a built instance always holds a real Int.
 */
package renlabex.ui.settings.story.draft.delete

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class DraftStoriesDeleteDialogFragmentArgs(
    val count: Int,
) : NavArgs {
    fun toBundle() =
        Bundle().apply {
            putInt("count", count)
        }

    fun toSavedStateHandle() =
        SavedStateHandle().apply {
            set("count", count)
        }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): DraftStoriesDeleteDialogFragmentArgs {
            bundle.classLoader = DraftStoriesDeleteDialogFragmentArgs::class.java.classLoader
            val __count: Int
            // A bundle without "count" throws here. Calling getInt alone would quietly return 0
            // for a missing key.
            if (bundle.containsKey("count")) {
                __count = bundle.getInt("count")
            } else {
                throw IllegalArgumentException("Required argument \"count\" is missing and does not have an android:defaultValue")
            }
            return DraftStoriesDeleteDialogFragmentArgs(__count)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): DraftStoriesDeleteDialogFragmentArgs {
            val __count: Int?
            if (savedStateHandle.contains("count")) {
                __count = savedStateHandle["count"]
                // The handle can hold the key with a null value, which the Int field cannot take,
                // so this case throws instead of passing null on.
                if (__count == null) {
                    throw IllegalArgumentException("Argument \"count\" of type integer does not support null values")
                }
            } else {
                throw IllegalArgumentException("Required argument \"count\" is missing and does not have an android:defaultValue")
            }
            return DraftStoriesDeleteDialogFragmentArgs(__count)
        }
    }
}
