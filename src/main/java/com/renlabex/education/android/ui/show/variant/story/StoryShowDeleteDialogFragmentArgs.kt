/*
 * Holds the one required type argument for the delete dialog and converts it to and from a Bundle
 * or a SavedStateHandle under the key "type". Each direction checks at run time whether
 * StoryShowType is Parcelable or Serializable and stores or reads it to match. It throws
 * UnsupportedOperationException when the type is neither. Reading throws IllegalArgumentException
 * when the key is absent or maps to null, so a constructed instance always carries a non-null
 * type.
 */
package com.renlabex.education.android.ui.show.variant.story

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import com.renlabex.education.android.data.service.story.show.StoryShowType
import java.io.Serializable

data class StoryShowDeleteDialogFragmentArgs(
        val type: StoryShowType): NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        // Parcelable is tested first, so a type that implements both interfaces is stored as
        // Parcelable.
        if (Parcelable::class.java.isAssignableFrom(StoryShowType::class.java)) {
            result.putParcelable("type", this.type as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(StoryShowType::class.java)) {
            result.putSerializable("type", this.type as Serializable)
        } else {
            throw UnsupportedOperationException(StoryShowType::class.java.name +
                " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
    }

    /**
     * Follows the same branch order as toBundle, but writes into a new SavedStateHandle instead of
     * a Bundle.
     */
    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        if (Parcelable::class.java.isAssignableFrom(StoryShowType::class.java)) {
            result.set("type", this.type as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(StoryShowType::class.java)) {
            result.set("type", this.type as Serializable)
        } else {
            throw UnsupportedOperationException(StoryShowType::class.java.name +
                " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): StoryShowDeleteDialogFragmentArgs {
            // The class loader is set before reading so the stored Parcelable or Serializable
            // value can be resolved to this app's classes.
            bundle.setClassLoader(StoryShowDeleteDialogFragmentArgs::class.java.classLoader)
            val __type : StoryShowType?
            if (bundle.containsKey("type")) {
                if (Parcelable::class.java.isAssignableFrom(StoryShowType::class.java) ||
                        Serializable::class.java.isAssignableFrom(StoryShowType::class.java)) {
                    // The untyped get followed by a cast reads back either storage form, so one
                    // line serves both the Parcelable and the Serializable case.
                    __type = bundle.get("type") as StoryShowType?
                } else {
                    throw UnsupportedOperationException(StoryShowType::class.java.name +
                        " must implement Parcelable or Serializable or must be an Enum.")
                }
                // A key that is present but maps to null is rejected here, apart from the
                // missing-key case below.
                if (__type == null) {
                    throw IllegalArgumentException("Argument \"type\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"type\" is missing and does not have an android:defaultValue")
            }
            return StoryShowDeleteDialogFragmentArgs(__type)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle):
                StoryShowDeleteDialogFragmentArgs {
            val __type : StoryShowType?
            if (savedStateHandle.contains("type")) {
                if (Parcelable::class.java.isAssignableFrom(StoryShowType::class.java) ||
                        Serializable::class.java.isAssignableFrom(StoryShowType::class.java)) {
                    // Same check as fromBundle: the typed get reads either storage form.
                    __type = savedStateHandle.get<StoryShowType?>("type")
                } else {
                    throw UnsupportedOperationException(StoryShowType::class.java.name +
                        " must implement Parcelable or Serializable or must be an Enum.")
                }
                if (__type == null) {
                    throw IllegalArgumentException("Argument \"type\" is marked as non-null but was passed a null value")
                }
            } else {
                // There is no default value, so a handle without "type" cannot produce an
                // instance.
                throw IllegalArgumentException("Required argument \"type\" is missing and does not have an android:defaultValue")
            }
            return StoryShowDeleteDialogFragmentArgs(__type)
        }
    }
}
