/*
 * Holds the one required navigation argument, a StoryDescriptor, and converts it to and from a
 * Bundle or a SavedStateHandle under the key "storyDescriptor". The write methods and the read
 * methods choose storage by checking at run time whether the StoryDescriptor class implements
 * Parcelable, falling back to Serializable. They throw UnsupportedOperationException when it
 * implements neither. The read methods also throw IllegalArgumentException when the key is absent
 * or maps to null, so a successful read always yields a non-null descriptor.
 */
package com.renlabex.education.android.ui.educatorselector

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import com.renlabex.common.android.data.service.feature.story.entity.StoryDescriptor
import java.io.Serializable

data class ShareDraftEducatorSelectorDialogFragmentArgs(
    val storyDescriptor: StoryDescriptor
) : NavArgs {
    @Suppress("DEPRECATION", "CAST_NEVER_SUCCEEDS")
    fun toBundle(): Bundle {
        val result = Bundle()
        // The check is on the declared class, not the value, so every instance takes the same
        // branch; Parcelable wins when the class implements both.
        if (Parcelable::class.java.isAssignableFrom(StoryDescriptor::class.java)) {
            result.putParcelable("storyDescriptor", this.storyDescriptor as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(StoryDescriptor::class.java)) {
            result.putSerializable("storyDescriptor", this.storyDescriptor as Serializable)
        } else {
            throw UnsupportedOperationException(
                StoryDescriptor::class.java.name + " must implement Parcelable or Serializable or must be an Enum."
            )
        }
        return result
    }

    @Suppress("DEPRECATION", "CAST_NEVER_SUCCEEDS")
    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        // Mirrors toBundle: the value is stored under the same key, so fromSavedStateHandle can
        // read it back.
        if (Parcelable::class.java.isAssignableFrom(StoryDescriptor::class.java)) {
            result.set("storyDescriptor", this.storyDescriptor as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(StoryDescriptor::class.java)) {
            result.set("storyDescriptor", this.storyDescriptor as Serializable)
        } else {
            throw UnsupportedOperationException(
                StoryDescriptor::class.java.name + " must implement Parcelable or Serializable or must be an Enum."
            )
        }
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ShareDraftEducatorSelectorDialogFragmentArgs {
            // Setting the class loader before any read lets the Bundle unmarshal app-defined
            // classes such as StoryDescriptor.
            bundle.classLoader = ShareDraftEducatorSelectorDialogFragmentArgs::class.java.classLoader
            val __storyDescriptor : StoryDescriptor?
            if (bundle.containsKey("storyDescriptor")) {
                if (Parcelable::class.java.isAssignableFrom(StoryDescriptor::class.java) || Serializable::class.java.isAssignableFrom(StoryDescriptor::class.java)) {
                    // bundle.get returns whatever was stored; a value of another type under this
                    // key fails the cast with ClassCastException.
                    __storyDescriptor = bundle.get("storyDescriptor") as StoryDescriptor?
                    if (__storyDescriptor == null) {
                        throw IllegalArgumentException("Argument \"storyDescriptor\" is marked as non-null but was passed a null value.")
                    }
                } else {
                    throw UnsupportedOperationException(StoryDescriptor::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                // There is no default, so a Bundle without the key is rejected rather than
                // yielding an args object.
                throw IllegalArgumentException("Required argument \"storyDescriptor\" is missing and does not have an android:defaultValue")
            }
            return ShareDraftEducatorSelectorDialogFragmentArgs(__storyDescriptor)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle):
                ShareDraftEducatorSelectorDialogFragmentArgs {
            val __storyDescriptor : StoryDescriptor?
            if (savedStateHandle.contains("storyDescriptor")) {
                if (Parcelable::class.java.isAssignableFrom(StoryDescriptor::class.java) ||
                        Serializable::class.java.isAssignableFrom(StoryDescriptor::class.java)) {
                    // Reads the raw value as Any? and casts it, matching how toSavedStateHandle
                    // stored it as Parcelable or Serializable.
                    __storyDescriptor = savedStateHandle.get<Any?>("storyDescriptor")
                        as StoryDescriptor?
                    if (__storyDescriptor == null) {
                        throw IllegalArgumentException("Argument \"storyDescriptor\" is marked as non-null but was passed a null value")
                    }
                } else {
                    throw UnsupportedOperationException(StoryDescriptor::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"storyDescriptor\" is missing and does not have an android:defaultValue")
            }
            return ShareDraftEducatorSelectorDialogFragmentArgs(__storyDescriptor)
        }
    }
}
