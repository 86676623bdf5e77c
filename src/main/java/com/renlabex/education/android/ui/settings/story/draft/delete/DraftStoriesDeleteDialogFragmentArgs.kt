/*
 * Carries the one required Int argument, count, for the delete dialog, converting it to and from a
 * Bundle or a SavedStateHandle under the key "count". Both readers throw IllegalArgumentException
 * when the key is absent, so a built instance always holds a real count.
 */
package com.renlabex.education.android.ui.settings.story.draft.delete

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class DraftStoriesDeleteDialogFragmentArgs(
    val count: Int
) : NavArgs {

    @Suppress("CanBeVal")
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putInt("count", this.count)
        return result
    }

    @Suppress("CanBeVal")
    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        result["count"] = this.count
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): DraftStoriesDeleteDialogFragmentArgs {
            bundle.classLoader =
                DraftStoriesDeleteDialogFragmentArgs::class.java.classLoader
            // The key is checked first because getInt returns 0 for a missing key, which would
            // otherwise pass silently as a count of 0.
            if (!bundle.containsKey("count")) {
                throw IllegalArgumentException("Required argument \"count\" is missing and does not have an android:defaultValue")
            }
            val count: Int = bundle.getInt("count")
            return DraftStoriesDeleteDialogFragmentArgs(count)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle):
            DraftStoriesDeleteDialogFragmentArgs {
            if (!savedStateHandle.contains("count")) {
                throw IllegalArgumentException(
                    "Required argument \"count\" is missing and does not have an android:defaultValue"
                )
            }
            // Read as a nullable Int because a handle can store null under a present key, which
            // contains alone does not rule out.
            val count: Int? = savedStateHandle["count"]
            if (count == null) {
                throw IllegalArgumentException(
                    "Argument \"count\" of type integer does not support null values"
                )
            }
            return DraftStoriesDeleteDialogFragmentArgs(count)
        }
    }
}
