/*
 * Carries the one required navigation argument of the post show screen, a PostShowType, to and
 * from a Bundle or a SavedStateHandle under the key "type". Each conversion checks whether the
 * PostShowType class implements Parcelable or Serializable, trying Parcelable first, and throws
 * UnsupportedOperationException when it implements neither. Reading back from either container
 * throws IllegalArgumentException when the key is absent or holds null, so an instance built by
 * fromBundle or fromSavedStateHandle has a non-null type.
 */
package com.renlabex.education.android.ui.show.variant.post

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import com.renlabex.education.android.data.service.feature.messages.show.PostShowType
import java.io.Serializable

data class PostShowFragmentArgs(
    val type: PostShowType) : NavArgs {
    @Suppress("CAST_NEVER_SUCCEEDS")
    fun toBundle(): Bundle {
        val result = Bundle()
        // The test is made on the declared class PostShowType, not on the runtime instance, so
        // every value takes the same branch; a class that is both Parcelable and Serializable is
        // stored as Parcelable.
        if (Parcelable::class.java.isAssignableFrom(PostShowType::class.java)) {
            result.putParcelable("type", this.type as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(PostShowType::class.java)) {
            result.putSerializable("type", this.type as Serializable)
        } else {
            throw UnsupportedOperationException(
                    PostShowType::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
    }

    /**
     * Same branching as toBundle, writing into a new SavedStateHandle under the same key so that
     * fromSavedStateHandle can read it back.
     */
    @Suppress("CAST_NEVER_SUCCEEDS")
    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        if (Parcelable::class.java.isAssignableFrom(PostShowType::class.java)) {
            result.set("type", this.type as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(PostShowType::class.java)) {
            result.set("type", this.type as Serializable)
        } else {
            throw UnsupportedOperationException(
                    PostShowType::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): PostShowFragmentArgs {
            // Setting this class's loader before reading lets the bundle unmarshal PostShowType
            // values that the default loader may not resolve.
            bundle.setClassLoader(PostShowFragmentArgs::class.java.classLoader)
            val __type : PostShowType?
            if (bundle.containsKey("type")) {
                if (Parcelable::class.java.isAssignableFrom(PostShowType::class.java) ||
                        Serializable::class.java.isAssignableFrom(PostShowType::class.java)) {
                    // bundle.get returns the stored object untyped, and the cast to PostShowType?
                    // throws ClassCastException if the key holds a value of another type.
                    __type = bundle.get("type") as PostShowType?
                } else {
                    throw UnsupportedOperationException(PostShowType::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                // A key that is present but holds null is rejected separately from a missing key,
                // so the two cases give different messages.
                if (__type == null) {
                    throw IllegalArgumentException("Argument \"type\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"type\" is missing and does not have an android:defaultValue")
            }
            return PostShowFragmentArgs(__type)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): PostShowFragmentArgs {
            val __type : PostShowType?
            if (savedStateHandle.contains("type")) {
                if (Parcelable::class.java.isAssignableFrom(PostShowType::class.java) ||
                        Serializable::class.java.isAssignableFrom(PostShowType::class.java)) {
                    // Unlike fromBundle, no class loader is set here; the value is taken from the
                    // handle with a typed get.
                    __type = savedStateHandle.get<PostShowType?>("type")
                } else {
                    throw UnsupportedOperationException(PostShowType::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                if (__type == null) {
                    throw IllegalArgumentException("Argument \"type\" is marked as non-null but was passed a null value")
                }
            } else {
                throw IllegalArgumentException("Required argument \"type\" is missing and does not have an android:defaultValue")
            }
            return PostShowFragmentArgs(__type)
        }
    }
}
