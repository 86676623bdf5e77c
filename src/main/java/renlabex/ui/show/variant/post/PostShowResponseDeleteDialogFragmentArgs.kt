/*
 * Holds the two required arguments of the response delete dialog, type and postCommentDescriptor,
 * and moves them to and from a Bundle or a SavedStateHandle under those same key strings. toBundle
 * and toSavedStateHandle write the values, and fromBundle and fromSavedStateHandle read them back,
 * so the keys must match on both sides. Each value is stored as Parcelable when its declared class
 * implements Parcelable, otherwise as Serializable, and otherwise the call throws
 * UnsupportedOperationException. The readers require both keys to be present and non-null, and
 * they throw IllegalArgumentException if either is not.
 */
package renlabex.ui.show.variant.post

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import renlabex.data.service.feature.messages.entity.PostCommentDescriptor
import renlabex.data.service.feature.messages.show.PostShowType
import java.io.Serializable

data class PostShowResponseDeleteDialogFragmentArgs(
    val type: PostShowType,
    val postCommentDescriptor: PostCommentDescriptor
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        // Parcelable is tried before Serializable, so a type that implements both is written with
        // putParcelable. The check looks at the declared class and not the instance, so every
        // instance takes the same branch.
        if (Parcelable::class.java.isAssignableFrom(PostShowType::class.java)) {
            result.putParcelable("type", this.type as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(PostShowType::class.java)) {
            result.putSerializable("type", this.type as Serializable)
        } else {
            // The exception leaves the call before anything is returned, so callers never receive
            // a Bundle with only some of the arguments.
            throw UnsupportedOperationException(PostShowType::class.java.getName() +
                    " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (Parcelable::class.java.isAssignableFrom(PostCommentDescriptor::class.java)) {
            result.putParcelable("postCommentDescriptor", this.postCommentDescriptor as
                    Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(PostCommentDescriptor::class.java)) {
            result.putSerializable("postCommentDescriptor", this.postCommentDescriptor as
                    Serializable)
        } else {
            throw UnsupportedOperationException(PostCommentDescriptor::class.java.getName() +
                    " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
    }

    /**
     * Mirrors toBundle, with set in place of the typed put calls. It uses the same keys, so
     * fromSavedStateHandle can read the handle it returns.
     */
    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        if (Parcelable::class.java.isAssignableFrom(PostShowType::class.java)) {
            result.set("type", this.type as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(PostShowType::class.java)) {
            result.set("type", this.type as Serializable)
        } else {
            throw UnsupportedOperationException(PostShowType::class.java.getName() +
                    " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (Parcelable::class.java.isAssignableFrom(PostCommentDescriptor::class.java)) {
            result.set("postCommentDescriptor", this.postCommentDescriptor as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(PostCommentDescriptor::class.java)) {
            result.set("postCommentDescriptor", this.postCommentDescriptor as Serializable)
        } else {
            throw UnsupportedOperationException(PostCommentDescriptor::class.java.getName() +
                    " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): PostShowResponseDeleteDialogFragmentArgs {
            // Pointing the Bundle at this class's loader lets it unmarshal the app's own
            // Parcelable or Serializable classes. Without this, reading the values can fail to
            // resolve those classes.
            bundle.classLoader = PostShowResponseDeleteDialogFragmentArgs::class.java.classLoader
            val __type : PostShowType?
            if (bundle.containsKey("type")) {
                if (Parcelable::class.java.isAssignableFrom(PostShowType::class.java) ||
                        Serializable::class.java.isAssignableFrom(PostShowType::class.java)) {
                    // The cast is to a nullable type, so a stored null gets through here and is
                    // rejected just below. A stored value of some other class fails the cast
                    // instead.
                    __type = bundle.get("type") as PostShowType?
                } else {
                    throw UnsupportedOperationException(PostShowType::class.java.getName() +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                // A key that is present but holds null is reported apart from a key that is
                // missing, so the two messages tell these cases apart.
                if (__type == null) {
                    throw IllegalArgumentException("Argument \"type\" is marked as non-null but was passed a null value.")
                }
            } else {
                // Neither argument has a default, so a missing key always ends the read with an
                // exception.
                throw IllegalArgumentException("Required argument \"type\" is missing and does not have an android:defaultValue")
            }
            val __postCommentDescriptor : PostCommentDescriptor?
            if (bundle.containsKey("postCommentDescriptor")) {
                if (Parcelable::class.java.isAssignableFrom(PostCommentDescriptor::class.java) ||
                        Serializable::class.java.isAssignableFrom(PostCommentDescriptor::class.java)) {
                    // Same pattern as type. Both arguments are checked in turn, and type is
                    // checked first, so a Bundle missing both reports only type.
                    __postCommentDescriptor =
                            bundle.get("postCommentDescriptor") as PostCommentDescriptor?
                } else {
                    throw UnsupportedOperationException(PostCommentDescriptor::class.java.getName() +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                if (__postCommentDescriptor == null) {
                    throw IllegalArgumentException("Argument \"postCommentDescriptor\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"postCommentDescriptor\" is missing and does not have an android:defaultValue")
            }
            // This is reached only when both locals are non-null, so smart casts let them pass to
            // the constructor's non-null parameters.
            return PostShowResponseDeleteDialogFragmentArgs(__type, __postCommentDescriptor)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle):
                PostShowResponseDeleteDialogFragmentArgs {
            val __type : PostShowType?
            if (savedStateHandle.contains("type")) {
                if (Parcelable::class.java.isAssignableFrom(PostShowType::class.java) ||
                        Serializable::class.java.isAssignableFrom(PostShowType::class.java)) {
                    __type = savedStateHandle.get<PostShowType?>("type")
                } else {
                    throw UnsupportedOperationException(PostShowType::class.java.getName() +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                // As in fromBundle, a null stored under a present key is rejected here rather than
                // passed into the non-null property.
                if (__type == null) {
                    throw IllegalArgumentException("Argument \"type\" is marked as non-null but was passed a null value")
                }
            } else {
                throw IllegalArgumentException("Required argument \"type\" is missing and does not have an android:defaultValue")
            }
            val __postCommentDescriptor : PostCommentDescriptor?
            if (savedStateHandle.contains("postCommentDescriptor")) {
                if (Parcelable::class.java.isAssignableFrom(PostCommentDescriptor::class.java) ||
                        Serializable::class.java.isAssignableFrom(PostCommentDescriptor::class.java)) {
                    __postCommentDescriptor =
                            savedStateHandle.get<PostCommentDescriptor?>("postCommentDescriptor")
                } else {
                    throw UnsupportedOperationException(PostCommentDescriptor::class.java.getName() +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                if (__postCommentDescriptor == null) {
                    throw IllegalArgumentException("Argument \"postCommentDescriptor\" is marked as non-null but was passed a null value")
                }
            } else {
                throw IllegalArgumentException("Required argument \"postCommentDescriptor\" is missing and does not have an android:defaultValue")
            }
            // Both values have passed the null checks above, so the returned args always hold
            // non-null type and postCommentDescriptor.
            return PostShowResponseDeleteDialogFragmentArgs(__type, __postCommentDescriptor)
        }
    }
}
