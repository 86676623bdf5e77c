/*
 * Holds the two navigation arguments of the story activity screen and converts them to and from a
 * Bundle or a SavedStateHandle. The conversions agree on the key names "storyDescriptor" and
 * "nestedInDialog". nestedInDialog defaults to false when absent. storyDescriptor is required and
 * non-null, and each conversion throws if it is missing or null. The descriptor is stored as
 * Parcelable or Serializable, whichever the StoryDescriptor class implements, and an
 * UnsupportedOperationException is thrown if it implements neither.
 */
package renlabex.ui.story.activity

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import java.io.Serializable
import renlabex.data.service.feature.story.entity.StoryDescriptor

/**
 * The navArgs delegate in the fragment turns its argument bundle into an instance of this class.
 */
data class StoryActivityShowFragmentArgs(
    val storyDescriptor: StoryDescriptor,
    val nestedInDialog: Boolean = false
) : NavArgs {
    @Suppress("CAST_NEVER_SUCCEEDS")
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putBoolean("nestedInDialog", this.nestedInDialog)
        // The check is made on the declared class rather than the instance, so every descriptor
        // takes the same branch; Parcelable is tried first.
        if (Parcelable::class.java.isAssignableFrom(StoryDescriptor::class.java)) {
            result.putParcelable("storyDescriptor", this.storyDescriptor as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(StoryDescriptor::class.java)) {
            result.putSerializable("storyDescriptor", this.storyDescriptor as Serializable)
        } else {
            throw UnsupportedOperationException(StoryDescriptor::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
    }

    @Suppress("CAST_NEVER_SUCCEEDS")
    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        // The same keys as toBundle are used, so a handle built here can be read back by
        // fromSavedStateHandle.
        result.set("nestedInDialog", this.nestedInDialog)
        if (Parcelable::class.java.isAssignableFrom(StoryDescriptor::class.java)) {
            result.set("storyDescriptor", this.storyDescriptor as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(StoryDescriptor::class.java)) {
            result.set("storyDescriptor", this.storyDescriptor as Serializable)
        } else {
            throw UnsupportedOperationException(StoryDescriptor::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): StoryActivityShowFragmentArgs {
            // The class loader is set so that a Parcelable descriptor can be unmarshalled when the
            // bundle is read.
            bundle.classLoader = StoryActivityShowFragmentArgs::class.java.classLoader
            val __nestedInDialog : Boolean
            if (bundle.containsKey("nestedInDialog")) {
                __nestedInDialog = bundle.getBoolean("nestedInDialog")
            } else {
                __nestedInDialog = false
            }
            // A missing descriptor throws IllegalArgumentException, while a present key holding
            // null throws further below.
            if (!bundle.containsKey("storyDescriptor")) {
                throw IllegalArgumentException("Required argument \"storyDescriptor\" is missing and does not have an android:defaultValue")
            }

            if (!Parcelable::class.java.isAssignableFrom(StoryDescriptor::class.java) &&
                !Serializable::class.java.isAssignableFrom(StoryDescriptor::class.java)) {
                throw UnsupportedOperationException(StoryDescriptor::class.java.name +
                        " must implement Parcelable or Serializable or must be an Enum.")
            }

            // bundle.get returns the stored value untyped, and the cast yields null when the key
            // maps to null.
            @Suppress("UNCHECKED_CAST")
            val __storyDescriptor = bundle.get("storyDescriptor") as StoryDescriptor?
            if (__storyDescriptor == null) {
                throw IllegalArgumentException("Argument \"storyDescriptor\" is marked as non-null but was passed a null value.")
            }

            return StoryActivityShowFragmentArgs(__storyDescriptor,
                    __nestedInDialog)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): StoryActivityShowFragmentArgs {
            val __nestedInDialog : Boolean?
            if (savedStateHandle.contains("nestedInDialog")) {
                // A key that is present but holds null is rejected, because only an absent key
                // falls back to false.
                __nestedInDialog = savedStateHandle["nestedInDialog"]
                if (__nestedInDialog == null) {
                    throw IllegalArgumentException("Argument \"nestedInDialog\" of type boolean does not support null values")
                }
            } else {
                __nestedInDialog = false
            }
            if (!savedStateHandle.contains("storyDescriptor")) {
                throw IllegalArgumentException("Required argument \"storyDescriptor\" is missing and does not have an android:defaultValue")
            }

            if (!Parcelable::class.java.isAssignableFrom(StoryDescriptor::class.java) &&
                !Serializable::class.java.isAssignableFrom(StoryDescriptor::class.java)) {
                throw UnsupportedOperationException(StoryDescriptor::class.java.name +
                        " must implement Parcelable or Serializable or must be an Enum.")
            }

            // The typed get performs the cast, so a value of another type would fail here rather
            // than in the null check.
            val __storyDescriptor : StoryDescriptor? = savedStateHandle.get<StoryDescriptor?>("storyDescriptor")
            if (__storyDescriptor == null) {
                throw IllegalArgumentException("Argument \"storyDescriptor\" is marked as non-null but was passed a null value")
            }
            return StoryActivityShowFragmentArgs(__storyDescriptor, __nestedInDialog)
        }
    }
}
