/*
 * Carries the single required navigation argument of the post screen, a PostShowType stored under
 * the key "type", to and from a Bundle or a SavedStateHandle. Writing checks at runtime whether
 * PostShowType is Parcelable, else Serializable, and stores it that way. If it is neither, writing
 * throws UnsupportedOperationException. Reading requires the key to be present and its value
 * non-null, otherwise it throws IllegalArgumentException, so the two write methods and two read
 * methods must be used as pairs on the same key.
 */
package renlabex.ui.show.variant.post

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import java.io.Serializable
import renlabex.data.service.feature.messages.show.PostShowType

data class PostShowFragmentArgs(
    val type: PostShowType,
) : NavArgs {
    /**
     * The casts are guarded by the isAssignableFrom checks, so the warning is suppressed rather
     * than the cast ever failing at runtime.
     */
    @Suppress("CAST_NEVER_SUCCEEDS")
    fun toBundle(): Bundle {
        val result = Bundle()
        // Parcelable is tested first, so a type implementing both interfaces is always stored as a
        // Parcelable.
        if (Parcelable::class.java.isAssignableFrom(PostShowType::class.java)) {
            result.putParcelable("type", this.type as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(PostShowType::class.java)) {
            result.putSerializable("type", this.type as Serializable)
        } else {
            throw UnsupportedOperationException(PostShowType::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
    }

    @Suppress("CAST_NEVER_SUCCEEDS")
    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        if (Parcelable::class.java.isAssignableFrom(PostShowType::class.java)) {
            result.set("type", this.type as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(PostShowType::class.java)) {
            result.set("type", this.type as Serializable)
        } else {
            throw UnsupportedOperationException(PostShowType::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): PostShowFragmentArgs {
            // Uses this class's loader so app-defined Parcelable classes can be unmarshalled when
            // the value is read.
            bundle.classLoader = PostShowFragmentArgs::class.java.classLoader
            val __type : PostShowType?
            if (bundle.containsKey("type")) {
                if (Parcelable::class.java.isAssignableFrom(PostShowType::class.java) || Serializable::class.java.isAssignableFrom(PostShowType::class.java)) {
                    // The nullable cast lets a stored null reach the explicit check below instead
                    // of failing as a cast error.
                    __type = bundle.get("type") as PostShowType?
                    if (__type == null) {
                        throw IllegalArgumentException("Argument \"type\" is marked as non-null but was passed a null value.")
                    }
                } else {
                    throw UnsupportedOperationException(PostShowType::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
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
                if (Parcelable::class.java.isAssignableFrom(PostShowType::class.java) || Serializable::class.java.isAssignableFrom(PostShowType::class.java)) {
                    // Same rules as fromBundle, but no class loader is set because the handle
                    // already holds the object itself.
                    __type = savedStateHandle.get<PostShowType?>("type")
                    if (__type == null) {
                        throw IllegalArgumentException("Argument \"type\" is marked as non-null but was passed a null value")
                    }
                } else {
                    throw UnsupportedOperationException(PostShowType::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
          throw IllegalArgumentException("Required argument \"type\" is missing and does not have an android:defaultValue")
            }
            return PostShowFragmentArgs(__type)
        }
    }
}
