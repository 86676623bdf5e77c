/*
 * Holds the change-author screen's navigation arguments: a required StoryDescriptor and a
 * nestedInDialog flag that defaults to false. It converts to and from Bundle and SavedStateHandle
 * using the string keys "nestedInDialog" and "storyDescriptor", so each reader and writer must use
 * the same spelling. Readers throw IllegalArgumentException when the descriptor is absent or null,
 * and UnsupportedOperationException when StoryDescriptor is neither Parcelable nor Serializable.
 */
package renlabex.ui.educatorselector

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import java.io.Serializable
import renlabex.data.service.feature.story.entity.StoryDescriptor

data class ChangeAuthorEducatorSelectorFragmentArgs(
    val storyDescriptor: StoryDescriptor,
    val nestedInDialog: Boolean = false,
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ChangeAuthorEducatorSelectorFragmentArgs {
            // The bundle needs this class loader to unmarshal the descriptor's class on read.
            bundle.classLoader = ChangeAuthorEducatorSelectorFragmentArgs::class.java.classLoader
            val __nestedInDialog : Boolean
            // A missing key falls back to false, matching the constructor default.
            if (bundle.containsKey("nestedInDialog")) {
                __nestedInDialog = bundle.getBoolean("nestedInDialog")
            } else {
                __nestedInDialog = false
            }
            if (!bundle.containsKey("storyDescriptor")) {
                throw IllegalArgumentException("Required argument \"storyDescriptor\" is missing and does not have an android:defaultValue")
            }
            // This tests the declared class, not the stored instance, so for a given
            // StoryDescriptor type it either always passes or always throws.
            if (!Parcelable::class.java.isAssignableFrom(StoryDescriptor::class.java) &&
                !Serializable::class.java.isAssignableFrom(StoryDescriptor::class.java)) {
                throw UnsupportedOperationException(StoryDescriptor::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
            }
            // The key can be present with a null value, so containsKey alone does not guarantee a
            // descriptor; that case is rejected just below.
            val  __storyDescriptor = bundle.get("storyDescriptor") as StoryDescriptor?
            if (__storyDescriptor == null) {
                throw IllegalArgumentException("Argument \"storyDescriptor\" is marked as non-null but was passed a null value.")
            }
            return ChangeAuthorEducatorSelectorFragmentArgs(__storyDescriptor, __nestedInDialog)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle):
                ChangeAuthorEducatorSelectorFragmentArgs {
            // This is nullable because the key may exist holding null; for example, nestedInDialog
            // stored as null throws, while an absent key yields false.
            val __nestedInDialog : Boolean? =
                if (savedStateHandle.contains("nestedInDialog")) {
                    savedStateHandle["nestedInDialog"]
                } else {
                    false
                }
            if (__nestedInDialog == null) {
                throw IllegalArgumentException("Argument \"nestedInDialog\" of type boolean does not support null values")
            }
            if (!savedStateHandle.contains("storyDescriptor")) {
                throw IllegalArgumentException("Required argument \"storyDescriptor\" is missing and does not have an android:defaultValue")
            }
            if (!Parcelable::class.java.isAssignableFrom(StoryDescriptor::class.java) &&
                !Serializable::class.java.isAssignableFrom(StoryDescriptor::class.java)) {
                throw UnsupportedOperationException(StoryDescriptor::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
            }
            // A value of another type under this key would fail this cast with ClassCastException
            // rather than the argument errors above.
            val  __storyDescriptor = savedStateHandle["storyDescriptor"] as StoryDescriptor?
            if (__storyDescriptor == null) {
                throw IllegalArgumentException("Argument \"storyDescriptor\" is marked as non-null but was passed a null value")
            }
            return ChangeAuthorEducatorSelectorFragmentArgs(__storyDescriptor, __nestedInDialog)
        }
    }

    /**
     * Both keys are always written, so fromBundle on the result finds the required descriptor.
     */
    fun toBundle(): Bundle {
        val bundle = Bundle()
        bundle.putBoolean("nestedInDialog", this.nestedInDialog)
        // Parcelable is tried first, so a type implementing both interfaces is stored as
        // Parcelable.
        if (Parcelable::class.java.isAssignableFrom(StoryDescriptor::class.java)) {
            bundle.putParcelable("storyDescriptor", this.storyDescriptor as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(StoryDescriptor::class.java)) {
            bundle.putSerializable("storyDescriptor", this.storyDescriptor as Serializable)
        } else {
            throw UnsupportedOperationException(StoryDescriptor::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
        }
        return bundle
    }

    /**
     * This mirrors toBundle, with the same key names and type order, so fromSavedStateHandle can
     * read the result.
     */
    fun toSavedStateHandle(): SavedStateHandle {
        val savedStateHandle = SavedStateHandle()
        savedStateHandle["nestedInDialog"] = this.nestedInDialog
        if (Parcelable::class.java.isAssignableFrom(StoryDescriptor::class.java)) {
            savedStateHandle["storyDescriptor"] = this.storyDescriptor as Parcelable
        } else if (Serializable::class.java.isAssignableFrom(StoryDescriptor::class.java)) {
            savedStateHandle["storyDescriptor"] = this.storyDescriptor as Serializable
        } else {
            throw UnsupportedOperationException(StoryDescriptor::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
        }
        return savedStateHandle
    }
}
