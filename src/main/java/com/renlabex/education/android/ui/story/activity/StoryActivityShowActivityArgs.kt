/*
 * Holds one required navigation argument, a story descriptor, and moves it into and out of a
 * Bundle or a SavedStateHandle under the key "storyDescriptor", which every writer and reader here
 * must share. The storage type is chosen at run time by checking whether StoryDescriptor
 * implements Parcelable, then Serializable. If it implements neither, each method throws
 * UnsupportedOperationException.
 */
package com.renlabex.education.android.ui.story.activity

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import com.renlabex.common.android.data.service.feature.story.entity.StoryDescriptor
import java.io.Serializable

data class StoryActivityShowActivityArgs(
    val storyDescriptor: StoryDescriptor
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        // Parcelable is tested first, so a type that implements both is stored as Parcelable.
        if (Parcelable::class.java.isAssignableFrom(StoryDescriptor::class.java)) {
            result.putParcelable("storyDescriptor", this.storyDescriptor as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(StoryDescriptor::class.java)) {
            result.putSerializable("storyDescriptor", this.storyDescriptor as Serializable)
        } else {
            throw UnsupportedOperationException(
                    StoryDescriptor::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
    }

    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        // This is the same type check as in toBundle, so a handle built here reads back through
        // fromSavedStateHandle.
        if (Parcelable::class.java.isAssignableFrom(StoryDescriptor::class.java)) {
            result.set("storyDescriptor", this.storyDescriptor as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(StoryDescriptor::class.java)) {
            result.set("storyDescriptor", this.storyDescriptor as Serializable)
        } else {
            throw UnsupportedOperationException(
                    StoryDescriptor::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): StoryActivityShowActivityArgs {
            // The class loader is set before reading so the Bundle can rebuild the descriptor's
            // class when it unpacks a Parcelable.
            bundle.setClassLoader(StoryActivityShowActivityArgs::class.java.classLoader)
            val __storyDescriptor : StoryDescriptor?
            if (bundle.containsKey("storyDescriptor")) {
                if (Parcelable::class.java.isAssignableFrom(StoryDescriptor::class.java) ||
                        Serializable::class.java.isAssignableFrom(StoryDescriptor::class.java)) {
                    // The check above only confirms that the type can be stored, not what the
                    // Bundle actually holds; a value of another type under this key fails the cast
                    // with ClassCastException.
                    __storyDescriptor =
                            bundle.get("storyDescriptor") as StoryDescriptor?
                } else {
                    throw UnsupportedOperationException(
                            StoryDescriptor::class.java.name +
                                    " must implement Parcelable or Serializable or must be an Enum.")
                }
                // A key that is present with a null value is rejected like a missing key, so the
                // constructor always receives a non-null descriptor.
                if (__storyDescriptor == null) {
                    throw IllegalArgumentException("Argument \"storyDescriptor\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"storyDescriptor\" is missing and does not have an android:defaultValue")
            }
            return StoryActivityShowActivityArgs(__storyDescriptor)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): StoryActivityShowActivityArgs {
            val __storyDescriptor : StoryDescriptor?
            if (savedStateHandle.contains("storyDescriptor")) {
                if (Parcelable::class.java.isAssignableFrom(StoryDescriptor::class.java) ||
                        Serializable::class.java.isAssignableFrom(StoryDescriptor::class.java)) {
                    __storyDescriptor = savedStateHandle.get<StoryDescriptor?>("storyDescriptor")
                } else {
                    throw UnsupportedOperationException(
                            StoryDescriptor::class.java.name +
                                    " must implement Parcelable or Serializable or must be an Enum.")
                }
                if (__storyDescriptor == null) {
                    throw IllegalArgumentException("Argument \"storyDescriptor\" is marked as non-null but was passed a null value")
                }
            } else {
                throw IllegalArgumentException("Required argument \"storyDescriptor\" is missing and does not have an android:defaultValue")
            }
            return StoryActivityShowActivityArgs(__storyDescriptor)
        }
    }
}
