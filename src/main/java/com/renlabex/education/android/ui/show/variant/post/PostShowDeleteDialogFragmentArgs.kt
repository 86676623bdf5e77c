/*
 * Holds the one required "type" argument of the delete dialog and turns it into, or reads it back
 * from, a Bundle or a SavedStateHandle under the key "type". The writers store it as Parcelable if
 * PostShowType implements that, else as Serializable, else they throw. The readers throw
 * IllegalArgumentException when the key is missing or holds null, so the value handed to the
 * constructor is never null.
 */
package com.renlabex.education.android.ui.show.variant.post

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import com.renlabex.education.android.data.service.feature.messages.show.PostShowType
import java.io.Serializable

public data class PostShowDeleteDialogFragmentArgs(
  public val type: PostShowType,
) : NavArgs {
  public fun toBundle(): Bundle {
    val result = Bundle()
    // Parcelable is tested first, so a type that implements both is stored as Parcelable. Every
    // Java enum is Serializable, so an enum takes the second branch.
    if (Parcelable::class.java.isAssignableFrom(PostShowType::class.java)) {
      result.putParcelable("type", this.type as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(PostShowType::class.java)) {
      result.putSerializable("type", this.type as Serializable)
    } else {
      throw UnsupportedOperationException(PostShowType::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    return result
  }

  public fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    // Same branch order as toBundle, so both holders store the value the same way.
    if (Parcelable::class.java.isAssignableFrom(PostShowType::class.java)) {
      result.set("type", this.type as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(PostShowType::class.java)) {
      result.set("type", this.type as Serializable)
    } else {
      throw UnsupportedOperationException(PostShowType::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    return result
  }

  public companion object {
    @JvmStatic
    public fun fromBundle(bundle: Bundle): PostShowDeleteDialogFragmentArgs {
      // Parcelable values are unmarshalled with the bundle's class loader, so it is pointed at
      // this app class's loader before the bundle is read.
      bundle.classLoader = PostShowDeleteDialogFragmentArgs::class.java.classLoader
      val __type : PostShowType?
      if (bundle.containsKey("type")) {
        if (Parcelable::class.java.isAssignableFrom(PostShowType::class.java) ||
            Serializable::class.java.isAssignableFrom(PostShowType::class.java)) {
          // A null value casts to null and is caught below; a value of another type throws
          // ClassCastException here.
          __type = bundle.get("type") as PostShowType?
        } else {
          throw UnsupportedOperationException(PostShowType::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        // The constructor takes a non-null PostShowType, so a stored null must be rejected rather
        // than passed on.
        if (__type == null) {
          throw IllegalArgumentException("Argument \"type\" is marked as non-null but was passed a null value.")
        }
      } else {
        // No default value exists, so a bundle without the key cannot build the arguments.
        throw IllegalArgumentException("Required argument \"type\" is missing and does not have an android:defaultValue")
      }
      return PostShowDeleteDialogFragmentArgs(__type)
    }

    @JvmStatic
    public fun fromSavedStateHandle(savedStateHandle: SavedStateHandle):
        PostShowDeleteDialogFragmentArgs {
      val __type : PostShowType?
      if (savedStateHandle.contains("type")) {
        if (Parcelable::class.java.isAssignableFrom(PostShowType::class.java) ||
            Serializable::class.java.isAssignableFrom(PostShowType::class.java)) {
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
      // Every path that leaves __type null has thrown, so it is smart-cast to non-null here.
      return PostShowDeleteDialogFragmentArgs(__type)
    }
  }
}
