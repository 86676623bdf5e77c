/*
 * Carries the optional "error" argument for the draft delete error dialog and moves it between
 * this object, a Bundle and a SavedStateHandle under the key "error". Each direction checks at
 * runtime whether BaseErrorInformation implements Parcelable or Serializable and stores or casts
 * the value to match. A missing key reads back as null, so the dialog can open with no error
 * details.
 */
package renlabex.ui.settings.story.draft.delete.error

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import java.io.Serializable
import renlabex.ui.base.viewmodel.error.BaseErrorInformation

data class DraftStoriesDeleteErrorDialogFragmentArgs(
    val error: BaseErrorInformation? = null,
) : NavArgs {
    fun toBundle() =
        Bundle().apply {
            // Parcelable is tried first. If BaseErrorInformation implements neither interface, no
            // entry is written, and fromBundle later reads null for the missing key.
            if (Parcelable::class.java.isAssignableFrom(BaseErrorInformation::class.java)) {
                putParcelable("error", error as Parcelable?)
            } else if (Serializable::class.java.isAssignableFrom(BaseErrorInformation::class.java)) {
                putSerializable("error", error as Serializable?)
            }
        }

    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        // This makes the same choice as toBundle. If neither interface matches, the handle stays
        // empty and fromSavedStateHandle yields null.
        if (Parcelable::class.java.isAssignableFrom(BaseErrorInformation::class.java)) {
            result.set("error", error as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(BaseErrorInformation::class.java)) {
            result.set("error", error as Serializable?)
        }
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): DraftStoriesDeleteErrorDialogFragmentArgs {
            bundle.classLoader = DraftStoriesDeleteErrorDialogFragmentArgs::class.java.classLoader
            val __error: BaseErrorInformation?
            if (bundle.containsKey("error")) {
                // The type check runs only when the key exists. An unsupported type therefore
                // throws only for a bundle that actually contains "error", and a stored null casts
                // to null.
                if (Parcelable::class.java.isAssignableFrom(BaseErrorInformation::class.java) ||
                    Serializable::class.java.isAssignableFrom(BaseErrorInformation::class.java)
                ) {
                    __error = bundle.get("error") as BaseErrorInformation?
                } else {
                    throw UnsupportedOperationException(BaseErrorInformation::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                __error = null
            }
            return DraftStoriesDeleteErrorDialogFragmentArgs(__error)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): DraftStoriesDeleteErrorDialogFragmentArgs {
            val __error: BaseErrorInformation?
            if (savedStateHandle.contains("error")) {
                if (Parcelable::class.java.isAssignableFrom(BaseErrorInformation::class.java) ||
                    Serializable::class.java.isAssignableFrom(BaseErrorInformation::class.java)
                ) {
                    // Reading the value as Any and then casting lets a value stored as either
                    // Parcelable or Serializable come back as BaseErrorInformation.
                    __error = savedStateHandle.get<Any>("error") as BaseErrorInformation?
                } else {
                    throw UnsupportedOperationException(BaseErrorInformation::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                __error = null
            }
            return DraftStoriesDeleteErrorDialogFragmentArgs(__error)
        }
    }
}
