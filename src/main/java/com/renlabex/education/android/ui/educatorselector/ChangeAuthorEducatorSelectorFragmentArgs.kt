/*
 * Converts this screen's navigation arguments between a typed value and the key-value forms
 * Android navigation uses, a Bundle or a SavedStateHandle. The two writers and the two readers
 * must use the same keys, "storyDescriptor" and "nestedInDialog", or a round trip will lose data.
 * Both readers treat the flag as optional and default it to false, but they treat the descriptor
 * as required. Every method checks at runtime whether StoryDescriptor is Parcelable or
 * Serializable and picks the matching storage call, throwing UnsupportedOperationException if it
 * is neither.
 */
package com.renlabex.education.android.ui.educatorselector

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import com.renlabex.common.android.data.service.feature.story.entity.StoryDescriptor
import java.io.Serializable

data class ChangeAuthorEducatorSelectorFragmentArgs(
    val storyDescriptor: StoryDescriptor,
    val nestedInDialog: Boolean = false
) : NavArgs {
    fun toBundle(): Bundle {
        val __outBundle = Bundle()
        __outBundle.putBoolean("nestedInDialog", this.nestedInDialog)
        // The check is on the declared class, not on the instance, and Parcelable is tested first,
        // so a type that implements both interfaces is stored as Parcelable.
        if (Parcelable::class.java.isAssignableFrom(StoryDescriptor::class.java)) {
            __outBundle.putParcelable("storyDescriptor",
                    this.storyDescriptor as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(StoryDescriptor::class.java)) {
            __outBundle.putSerializable("storyDescriptor",
                    this.storyDescriptor as Serializable)
        } else {
            // Reached only when StoryDescriptor implements neither interface, so the bundle is
            // discarded even though the flag was already written.
            throw UnsupportedOperationException(StoryDescriptor::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum.")
        }
        return __outBundle
    }

    fun toSavedStateHandle(): SavedStateHandle {
        val __outSavedStateHandle = SavedStateHandle()
        __outSavedStateHandle.set("nestedInDialog", this.nestedInDialog)
        if (Parcelable::class.java.isAssignableFrom(StoryDescriptor::class.java)) {
            __outSavedStateHandle.set("storyDescriptor",
                    this.storyDescriptor as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(StoryDescriptor::class.java)) {
            __outSavedStateHandle.set("storyDescriptor",
                    this.storyDescriptor as Serializable)
        } else {
            throw UnsupportedOperationException(StoryDescriptor::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum.")
        }
        return __outSavedStateHandle
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ChangeAuthorEducatorSelectorFragmentArgs {
            // Set before any read so that Bundle can unparcel the app's own Parcelable classes
            // with this class loader.
            bundle.setClassLoader(ChangeAuthorEducatorSelectorFragmentArgs::class.java.classLoader)
            val __storyDescriptor : StoryDescriptor?
            val __nestedInDialog : Boolean
            // getBoolean returns a primitive, so unlike the SavedStateHandle reader a present key
            // can never yield null here.
            if (bundle.containsKey("nestedInDialog")) {
                __nestedInDialog = bundle.getBoolean("nestedInDialog")
            } else {
                __nestedInDialog = false
            }
            if (bundle.containsKey("storyDescriptor")) {
                if (!Parcelable::class.java.isAssignableFrom(StoryDescriptor::class.java) &&
                        !Serializable::class.java.isAssignableFrom(StoryDescriptor::class.java)) {
                    throw UnsupportedOperationException(StoryDescriptor::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                // Bundle.get is untyped, so a stored null passes the nullable cast and is rejected
                // just below, while a value of another type fails the cast with
                // ClassCastException.
                __storyDescriptor = bundle.get("storyDescriptor") as StoryDescriptor?
                if (__storyDescriptor == null) {
                    throw IllegalArgumentException("Argument \"storyDescriptor\" is marked as non-null but was passed a null value.")
                }
            } else {
                // The descriptor has no default, so a bundle without it cannot build these
                // arguments.
                throw IllegalArgumentException("Required argument \"storyDescriptor\" is missing and does not have an android:defaultValue")
            }
            return ChangeAuthorEducatorSelectorFragmentArgs(__storyDescriptor, __nestedInDialog)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle):
                ChangeAuthorEducatorSelectorFragmentArgs {
            val __storyDescriptor : StoryDescriptor?
            val __nestedInDialog : Boolean?
            if (savedStateHandle.contains("nestedInDialog")) {
                // A SavedStateHandle can hold an explicit null under an existing key, so
                // contains() alone does not guarantee a usable Boolean.
                __nestedInDialog = savedStateHandle["nestedInDialog"]
                if (__nestedInDialog == null) {
                    throw IllegalArgumentException("Argument \"nestedInDialog\" of type boolean does not support null values")
                }
            } else {
                __nestedInDialog = false
            }
            if (savedStateHandle.contains("storyDescriptor")) {
                if (!Parcelable::class.java.isAssignableFrom(StoryDescriptor::class.java) &&
                        !Serializable::class.java.isAssignableFrom(StoryDescriptor::class.java)) {
                    throw UnsupportedOperationException(StoryDescriptor::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                // The untyped read is inferred as StoryDescriptor?, so a null value still needs
                // the check that follows.
                __storyDescriptor = savedStateHandle["storyDescriptor"]
                if (__storyDescriptor == null) {
                    throw IllegalArgumentException("Argument \"storyDescriptor\" is marked as non-null but was passed a null value")
                }
            } else {
                throw IllegalArgumentException("Required argument \"storyDescriptor\" is missing and does not have an android:defaultValue")
            }
            return ChangeAuthorEducatorSelectorFragmentArgs(__storyDescriptor,
                    __nestedInDialog)
        }
    }
}
