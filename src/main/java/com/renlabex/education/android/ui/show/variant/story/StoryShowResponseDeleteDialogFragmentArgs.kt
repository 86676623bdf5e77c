/*
 * Holds the two required arguments of a dialog destination, a StoryShowType and a
 * StoryCommentDescriptor, and converts them to and from a Bundle or a SavedStateHandle. The
 * from-methods read each value under a fixed key. They check that the key is present, that the
 * declared class is Parcelable or Serializable, and that the stored value is non-null, and they
 * throw before building anything if any check fails. The to-methods write the same two keys, so a
 * round trip through either container yields an equal instance. "type" is always checked first, so
 * when both keys are absent the error names "type".
 */
package com.renlabex.education.android.ui.show.variant.story

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import com.renlabex.common.android.data.service.feature.story.comments.StoryCommentDescriptor
import com.renlabex.education.android.data.service.story.show.StoryShowType
import java.io.Serializable

/**
 * Both properties are non-null constructor values, so every instance carries both arguments, and
 * data-class equality compares exactly these two.
 */
data class StoryShowResponseDeleteDialogFragmentArgs(
    val type: StoryShowType,
    val storyCommentDescriptor: StoryCommentDescriptor,
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): StoryShowResponseDeleteDialogFragmentArgs {
            // The loader is set before any read so the Bundle can resolve this app's Parcelable
            // and Serializable classes while it unmarshals them.
            bundle.classLoader = StoryShowResponseDeleteDialogFragmentArgs::class.java.classLoader
            val __type : StoryShowType?
            if (bundle.containsKey("type")) {
                // This tests the declared class, not the stored value, so the result is the same
                // on every call. A Kotlin enum passes through the Serializable branch because Enum
                // implements Serializable.
                if (Parcelable::class.java.isAssignableFrom(StoryShowType::class.java) ||
                            Serializable::class.java.isAssignableFrom(StoryShowType::class.java)) {
                    // A null stored under the key passes this nullable cast and is rejected just
                    // below. A value of another class fails the cast itself with
                    // ClassCastException rather than IllegalArgumentException.
                    __type = bundle.get("type") as StoryShowType?
                    if (__type == null) {
                        throw IllegalArgumentException("Argument \"type\" is marked as non-null but was passed a null value.")
                    }
                } else {
                    throw UnsupportedOperationException(StoryShowType::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                // A missing key is reported here. This is distinct from a present key holding
                // null, which is reported above.
                throw IllegalArgumentException("Required argument \"type\" is missing and does not have an android:defaultValue")
            }
            val __storyCommentDescriptor : StoryCommentDescriptor?
            if (bundle.containsKey("storyCommentDescriptor")) {
                // The same three checks are applied to the descriptor, in the same order and with
                // the same exceptions as for "type".
                if (Parcelable::class.java.isAssignableFrom(StoryCommentDescriptor::class.java) ||
                            Serializable::class.java.isAssignableFrom(StoryCommentDescriptor::class.java)) {
                    __storyCommentDescriptor = bundle.get("storyCommentDescriptor") as
                            StoryCommentDescriptor?
                    if (__storyCommentDescriptor == null) {
                        throw IllegalArgumentException("Argument \"storyCommentDescriptor\" is marked as non-null but was passed a null value.")
                    }
                } else {
                    throw UnsupportedOperationException(StoryCommentDescriptor::class.java.name
                            + " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"storyCommentDescriptor\" is missing and does not have an android:defaultValue")
            }
            // Both locals are proven non-null at this point, so they pass straight into the
            // non-null constructor parameters.
            return StoryShowResponseDeleteDialogFragmentArgs(__type, __storyCommentDescriptor)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle):
                StoryShowResponseDeleteDialogFragmentArgs {
            // This mirrors fromBundle over a SavedStateHandle, using the same keys and checks. It
            // has no class-loader step, and its null-value messages lack the final period.
            val __type : StoryShowType?
            if (savedStateHandle.contains("type")) {
                if (Parcelable::class.java.isAssignableFrom(StoryShowType::class.java) ||
                            Serializable::class.java.isAssignableFrom(StoryShowType::class.java)) {
                    // The value comes back through the handle's generic get, then goes through the
                    // same null check used for bundles.
                    __type = savedStateHandle.get<StoryShowType?>("type")
                    if (__type == null) {
                        throw IllegalArgumentException("Argument \"type\" is marked as non-null but was passed a null value")
                    }
                } else {
                    throw UnsupportedOperationException(StoryShowType::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"type\" is missing and does not have an android:defaultValue")
            }
            val __storyCommentDescriptor : StoryCommentDescriptor?
            if (savedStateHandle.contains("storyCommentDescriptor")) {
                if (Parcelable::class.java.isAssignableFrom(StoryCommentDescriptor::class.java) ||
                            Serializable::class.java.isAssignableFrom(StoryCommentDescriptor::class.java)) {
                    __storyCommentDescriptor =
                            savedStateHandle.get<StoryCommentDescriptor?>("storyCommentDescriptor")
                    // A present key holding null ends here, so the constructor below never
                    // receives a null descriptor.
                    if (__storyCommentDescriptor == null) {
                        throw IllegalArgumentException("Argument \"storyCommentDescriptor\" is marked as non-null but was passed a null value")
                    }
                } else {
                    throw UnsupportedOperationException(StoryCommentDescriptor::class.java.name
                            + " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"storyCommentDescriptor\" is missing and does not have an android:defaultValue")
            }
            return StoryShowResponseDeleteDialogFragmentArgs(__type, __storyCommentDescriptor)
        }
    }

    /**
     * Each value is written under the key fromBundle reads. Parcelable is tried before
     * Serializable, so a class implementing both is stored as Parcelable. The reader accepts
     * either form because Bundle.get returns whatever was stored.
     */
    fun toBundle(): Bundle {
        val __result = Bundle()
        // An enum StoryShowType, for example, fails this Parcelable test and falls to
        // putSerializable below.
        if (Parcelable::class.java.isAssignableFrom(StoryShowType::class.java)) {
            __result.putParcelable("type", this.type as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(StoryShowType::class.java)) {
            __result.putSerializable("type", this.type as Serializable)
        } else {
            // This branch is reached only when the declared class implements neither interface. In
            // that case no Bundle is returned.
            throw UnsupportedOperationException(StoryShowType::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum.")
        }
        // This uses the same preference order for the descriptor, writing under the key fromBundle
        // expects.
        if (Parcelable::class.java.isAssignableFrom(StoryCommentDescriptor::class.java)) {
            __result.putParcelable("storyCommentDescriptor",
                    this.storyCommentDescriptor as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(StoryCommentDescriptor::class.java)) {
            __result.putSerializable("storyCommentDescriptor",
                    this.storyCommentDescriptor as Serializable)
        } else {
            throw UnsupportedOperationException(StoryCommentDescriptor::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum.")
        }
        return __result
    }

    /**
     * This writes the same keys through the handle's set operator, with the same Parcelable-first
     * preference, so fromSavedStateHandle can read the result back.
     */
    fun toSavedStateHandle(): SavedStateHandle {
        val __result = SavedStateHandle()
        if (Parcelable::class.java.isAssignableFrom(StoryShowType::class.java)) {
            __result["type"] = this.type as Parcelable
        } else if (Serializable::class.java.isAssignableFrom(StoryShowType::class.java)) {
            __result["type"] = this.type as Serializable
        } else {
            throw UnsupportedOperationException(StoryShowType::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum.")
        }
        // The descriptor is stored last. A failure here still throws, because the partly filled
        // handle is never returned.
        if (Parcelable::class.java.isAssignableFrom(StoryCommentDescriptor::class.java)) {
            __result["storyCommentDescriptor"] = this.storyCommentDescriptor as Parcelable
        } else if (Serializable::class.java.isAssignableFrom(StoryCommentDescriptor::class.java)) {
            __result["storyCommentDescriptor"] = this.storyCommentDescriptor as Serializable
        } else {
            throw UnsupportedOperationException(StoryCommentDescriptor::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum.")
        }
        // The returned handle holds exactly the two entries.
        return __result
    }
}
