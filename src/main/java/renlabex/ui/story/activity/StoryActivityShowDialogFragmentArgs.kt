/*
 * Wraps the one required story descriptor argument of a navigation destination and converts it to
 * and from a Bundle or a SavedStateHandle under the key "storyDescriptor". toBundle and
 * toSavedStateHandle write the value, and fromBundle and fromSavedStateHandle read it back. Values
 * written by the `to...` methods must be read by the matching `from...` method. Every method
 * throws UnsupportedOperationException when StoryDescriptor implements neither Parcelable nor
 * Serializable. The readers also throw IllegalArgumentException when the key is missing or holds
 * null.
 */
package renlabex.ui.story.activity

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import java.io.Serializable
import renlabex.data.service.feature.story.entity.StoryDescriptor

data class StoryActivityShowDialogFragmentArgs(
    val storyDescriptor: StoryDescriptor
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        // The test looks at the declared class, not the runtime object, so every instance takes
        // the same branch. When both interfaces apply, Parcelable wins.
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

    /**
     * Uses the same key and branch order as toBundle, so fromSavedStateHandle can read back what
     * this writes.
     */
    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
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
        fun fromBundle(bundle: Bundle): StoryActivityShowDialogFragmentArgs {
            // Setting this class's loader before reading lets the bundle rebuild a parcelled
            // descriptor whose class the default loader may not resolve.
            bundle.setClassLoader(StoryActivityShowDialogFragmentArgs::class.java.classLoader)
            val __storyDescriptor : StoryDescriptor?
            if (bundle.containsKey("storyDescriptor")) {
                if (Parcelable::class.java.isAssignableFrom(StoryDescriptor::class.java) ||
                        Serializable::class.java.isAssignableFrom(StoryDescriptor::class.java)) {
                    // A stored value of any other type fails this cast with ClassCastException. A
                    // stored null passes the cast and is caught just below.
                    __storyDescriptor = bundle.get("storyDescriptor") as StoryDescriptor?
                } else {
                    throw UnsupportedOperationException(StoryDescriptor::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                // A present key can still map to null. Null is rejected because the property is
                // non-null.
                if (__storyDescriptor == null) {
                    throw IllegalArgumentException("Argument \"storyDescriptor\" is marked as non-null but was passed a null value.")
                }
            } else {
                // No default value exists, so a missing key fails instead of producing args.
                throw IllegalArgumentException("Required argument \"storyDescriptor\" is missing and does not have an android:defaultValue")
            }
            return StoryActivityShowDialogFragmentArgs(__storyDescriptor)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle):
                StoryActivityShowDialogFragmentArgs {
            val __storyDescriptor : StoryDescriptor?
            if (savedStateHandle.contains("storyDescriptor")) {
                if (Parcelable::class.java.isAssignableFrom(StoryDescriptor::class.java) ||
                        Serializable::class.java.isAssignableFrom(StoryDescriptor::class.java)) {
                    // Unlike fromBundle, this method sets no class loader before reading.
                    __storyDescriptor = savedStateHandle.get<StoryDescriptor?>("storyDescriptor")
                } else {
                    throw UnsupportedOperationException(StoryDescriptor::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                if (__storyDescriptor == null) {
                    throw IllegalArgumentException("Argument \"storyDescriptor\" is marked as non-null but was passed a null value")
                }
            } else {
                throw IllegalArgumentException("Required argument \"storyDescriptor\" is missing and does not have an android:defaultValue")
            }
            return StoryActivityShowDialogFragmentArgs(__storyDescriptor)
        }
    }
}
