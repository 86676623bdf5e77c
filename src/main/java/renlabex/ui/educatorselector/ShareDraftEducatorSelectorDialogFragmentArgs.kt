/*
 * Holds the one required story descriptor argument for the share-draft educator selector dialog
 * and converts it to and from a Bundle or a SavedStateHandle under the key "storyDescriptor".
 * Writing chooses Parcelable or Serializable storage by inspecting the StoryDescriptor class at
 * runtime. Reading requires the key to be present with a non-null value and otherwise throws
 * IllegalArgumentException. toBundle pairs with fromBundle, and toSavedStateHandle pairs with
 * fromSavedStateHandle.
 */
package renlabex.ui.educatorselector

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import java.io.Serializable
import renlabex.data.service.feature.story.entity.StoryDescriptor

data class ShareDraftEducatorSelectorDialogFragmentArgs(
    val storyDescriptor: StoryDescriptor
) : NavArgs {
    @Suppress("CHECKSTYLE:MagicNumber")
    fun toBundle(): Bundle {
        val result = Bundle()
        // Parcelable is tested before Serializable, so a type implementing both is stored as
        // Parcelable; the test looks at the declared StoryDescriptor class, not at the runtime
        // instance.
        if (Parcelable::class.java.isAssignableFrom(StoryDescriptor::class.java)) {
            result.putParcelable("storyDescriptor", this.storyDescriptor as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(StoryDescriptor::class.java)) {
            result.putSerializable("storyDescriptor", this.storyDescriptor as Serializable)
        } else {
            // When neither interface applies, no Bundle is returned and the call fails with this
            // exception.
            throw UnsupportedOperationException(StoryDescriptor::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
    }

    @Suppress("CHECKSTYLE:MagicNumber")
    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        // Same branching as toBundle, but the value goes into a SavedStateHandle under the same
        // key, so fromSavedStateHandle can read it back.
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
        @Suppress("CHECKSTYLE:MagicNumber")
        fun fromBundle(bundle: Bundle): ShareDraftEducatorSelectorDialogFragmentArgs {
            // Setting this class's loader lets the Bundle unparcel the app-defined StoryDescriptor
            // type, which the default loader may fail to find.
            bundle.setClassLoader(ShareDraftEducatorSelectorDialogFragmentArgs::class.java
                    .classLoader)
            val __storyDescriptor : StoryDescriptor?
            if (bundle.containsKey("storyDescriptor")) {
                if (Parcelable::class.java.isAssignableFrom(StoryDescriptor::class.java) ||
                        Serializable::class.java.isAssignableFrom(StoryDescriptor::class.java)) {
                    // The cast allows null, so a stored null reaches the explicit check below
                    // rather than failing here with a cast error.
                    __storyDescriptor = bundle.get("storyDescriptor") as StoryDescriptor?
                } else {
                    throw UnsupportedOperationException(StoryDescriptor::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                // A key that is present but maps to null is rejected, because the constructor
                // parameter is non-null.
                if (__storyDescriptor == null) {
                    throw IllegalArgumentException("Argument \"storyDescriptor\" is marked as non-null but was passed a null value.")
                }
            } else {
                // The argument has no default, so a missing key is an error rather than a fallback
                // value.
                throw IllegalArgumentException("Required argument \"storyDescriptor\" is missing and does not have an android:defaultValue")
            }
            return ShareDraftEducatorSelectorDialogFragmentArgs(__storyDescriptor)
        }

        @JvmStatic
        @Suppress("CHECKSTYLE:MagicNumber")
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle):
                ShareDraftEducatorSelectorDialogFragmentArgs {
            val __storyDescriptor : StoryDescriptor?
            if (savedStateHandle.contains("storyDescriptor")) {
                if (Parcelable::class.java.isAssignableFrom(StoryDescriptor::class.java) ||
                        Serializable::class.java.isAssignableFrom(StoryDescriptor::class.java)) {
                    // No class loader setup is done here; the handle's value is read back directly
                    // with the same nullable type.
                    __storyDescriptor = savedStateHandle.get<StoryDescriptor?>("storyDescriptor")
                } else {
                    throw UnsupportedOperationException(StoryDescriptor::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                if (__storyDescriptor == null) {
                    throw IllegalArgumentException("Argument \"storyDescriptor\" is marked as non-null but was passed a null value")
                }
            } else {
                // As in fromBundle, a missing key cannot fall back to any default.
                throw IllegalArgumentException("Required argument \"storyDescriptor\" is missing and does not have an android:defaultValue")
            }
            return ShareDraftEducatorSelectorDialogFragmentArgs(__storyDescriptor)
        }
    }
}
