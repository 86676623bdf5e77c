/*
 * Carries the optional error argument of the draft-deletion error dialog through a Bundle or a
 * SavedStateHandle, always under the key "error". toBundle and toSavedStateHandle write the value,
 * and fromBundle and fromSavedStateHandle read it back, so all four must agree on that key. Each
 * path checks at runtime whether BaseErrorInformation is Parcelable or Serializable to choose how
 * to store it. A key that is absent reads back as null.
 */
package com.renlabex.education.android.ui.settings.story.draft.delete.error

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import com.renlabex.common.android.ui.base.viewmodel.error.BaseErrorInformation
import java.io.Serializable
import kotlin.jvm.JvmStatic

data class DraftStoriesDeleteErrorDialogFragmentArgs(
    val error: BaseErrorInformation? = null
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        // Parcelable is tried first; if the type is neither, nothing is written, and a later read
        // finds no key and yields null.
        if (Parcelable::class.java.isAssignableFrom(BaseErrorInformation::class.java)) {
            result.putParcelable("error", this.error as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(BaseErrorInformation::class.java)) {
            result.putSerializable("error", this.error as Serializable?)
        }
        return result
    }

    /**
     * Mirrors toBundle, so the view model can read the same key through fromSavedStateHandle.
     */
    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        if (Parcelable::class.java.isAssignableFrom(BaseErrorInformation::class.java)) {
            result.set("error", this.error as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(BaseErrorInformation::class.java)) {
            result.set("error", this.error as Serializable?)
        }
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): DraftStoriesDeleteErrorDialogFragmentArgs {
            // Setting this class loader lets the bundle unmarshal the stored error class when it
            // was written as a Parcelable.
            bundle.classLoader = DraftStoriesDeleteErrorDialogFragmentArgs::class.java.classLoader
            return DraftStoriesDeleteErrorDialogFragmentArgs(
                if (bundle.containsKey("error")) {
                    when {
                        // The type is checked only when the key is present, so a present key with
                        // an unsupported type throws instead of quietly becoming null.
                        Parcelable::class.java.isAssignableFrom(BaseErrorInformation::class.java) ||
                                Serializable::class.java.isAssignableFrom(BaseErrorInformation::class.java) -> bundle.get("error") as BaseErrorInformation?
                        else -> throw UnsupportedOperationException(BaseErrorInformation::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                    }
                } else {
                    null
                }
            )
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle):
                DraftStoriesDeleteErrorDialogFragmentArgs {
            val __error : BaseErrorInformation?
            if (savedStateHandle.contains("error")) {
                if (Parcelable::class.java.isAssignableFrom(BaseErrorInformation::class.java) ||
                    Serializable::class.java.isAssignableFrom(BaseErrorInformation::class.java)) {
                    // A stored null comes back as null, the same as a missing key.
                    __error = savedStateHandle.get<BaseErrorInformation?>("error")
                } else {
                    throw UnsupportedOperationException(BaseErrorInformation::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                __error = null
            }
            return DraftStoriesDeleteErrorDialogFragmentArgs(__error)
        }
    }
}
