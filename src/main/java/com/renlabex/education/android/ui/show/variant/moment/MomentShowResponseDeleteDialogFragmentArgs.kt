/*
 * Carries the two arguments of the response-delete dialog between a navigation Bundle or
 * SavedStateHandle and a typed data class. toBundle and toSavedStateHandle write each field under
 * its property name as the key, and fromBundle and fromSavedStateHandle read those same keys back.
 * Renaming a key therefore means changing all four methods together. Every reader throws
 * IllegalArgumentException when a key is missing or holds null, because neither argument has a
 * default.
 */
package com.renlabex.education.android.ui.show.variant.moment

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import com.renlabex.common.android.data.service.feature.moment.entity.MomentCommentDescriptor
import com.renlabex.education.android.data.service.feature.moment.MomentShowType
import java.io.Serializable

/**
 * Both properties are non-null and required, so every way of building this class must supply a
 * show type and a comment descriptor.
 */
data class MomentShowResponseDeleteDialogFragmentArgs(
  val type: MomentShowType,
  val momentCommentDescriptor: MomentCommentDescriptor
) : NavArgs {
  @Suppress("CHECKSTYLE.ParameterNumber")
  fun toBundle(): Bundle {
    val __result = Bundle()
    // The check looks at the declared class, not at the runtime value, so each type always takes
    // the same branch. Parcelable is tried first and wins when a type implements both interfaces.
    // An enum without Parcelable lands in the Serializable branch, since every Java enum is
    // Serializable.
    if (Parcelable::class.java.isAssignableFrom(MomentShowType::class.java)) {
      __result.putParcelable("type", this.type as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(MomentShowType::class.java)) {
      __result.putSerializable("type", this.type as Serializable)
    } else {
      // This is reached only when the declared type implements neither interface. The message's
      // mention of Enum holds because enums already pass the Serializable check above.
      throw UnsupportedOperationException(MomentShowType::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    if (Parcelable::class.java.isAssignableFrom(MomentCommentDescriptor::class.java)) {
      __result.putParcelable("momentCommentDescriptor",
          this.momentCommentDescriptor as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(MomentCommentDescriptor::class.java)) {
      __result.putSerializable("momentCommentDescriptor",
          this.momentCommentDescriptor as Serializable)
    } else {
      throw UnsupportedOperationException(MomentCommentDescriptor::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    return __result
  }

  @Suppress("CHECKSTYLE.ParameterNumber")
  fun toSavedStateHandle(): SavedStateHandle {
    // This mirrors toBundle key for key, so a handle built here reads back through
    // fromSavedStateHandle.
    val __result = SavedStateHandle()
    if (Parcelable::class.java.isAssignableFrom(MomentShowType::class.java)) {
      __result.set("type", this.type as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(MomentShowType::class.java)) {
      __result.set("type", this.type as Serializable)
    } else {
      throw UnsupportedOperationException(MomentShowType::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    if (Parcelable::class.java.isAssignableFrom(MomentCommentDescriptor::class.java)) {
      __result.set("momentCommentDescriptor", this.momentCommentDescriptor as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(MomentCommentDescriptor::class.java)) {
      __result.set("momentCommentDescriptor", this.momentCommentDescriptor as Serializable)
    } else {
      throw UnsupportedOperationException(MomentCommentDescriptor::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    return __result
  }

  companion object {
    @JvmStatic
    @Suppress("CHECKSTYLE.ParameterNumber")
    fun fromBundle(bundle: Bundle): MomentShowResponseDeleteDialogFragmentArgs {
      // The Bundle gets this class's loader before any reads, so that parceled values of
      // app-defined classes can be unmarshalled.
      bundle.classLoader = MomentShowResponseDeleteDialogFragmentArgs::class.java.classLoader
      val __type : MomentShowType?
      if (bundle.containsKey("type")) {
        if (Parcelable::class.java.isAssignableFrom(MomentShowType::class.java) ||
            Serializable::class.java.isAssignableFrom(MomentShowType::class.java)) {
          // The interface check only guards the cast. If a value of another class is stored under
          // "type", the cast fails with ClassCastException.
          __type = bundle.get("type") as MomentShowType?
        } else {
          throw UnsupportedOperationException(MomentShowType::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        // A key that is present but holds null is rejected apart from a missing key, and the two
        // cases give different messages.
        if (__type == null) {
          throw IllegalArgumentException("Argument \"type\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"type\" is missing and does not have an android:defaultValue")
      }
      val __momentCommentDescriptor : MomentCommentDescriptor?
      if (bundle.containsKey("momentCommentDescriptor")) {
        if (Parcelable::class.java.isAssignableFrom(MomentCommentDescriptor::class.java) ||
            Serializable::class.java.isAssignableFrom(MomentCommentDescriptor::class.java)) {
          __momentCommentDescriptor = bundle.get("momentCommentDescriptor") as MomentCommentDescriptor?
        } else {
          throw UnsupportedOperationException(MomentCommentDescriptor::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (__momentCommentDescriptor == null) {
          throw IllegalArgumentException("Argument \"momentCommentDescriptor\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"momentCommentDescriptor\" is missing and does not have an android:defaultValue")
      }
      // Both locals are smart-cast to non-null here, because every null or missing path has
      // already thrown.
      return MomentShowResponseDeleteDialogFragmentArgs(__type, __momentCommentDescriptor)
    }

    @JvmStatic
    @Suppress("CHECKSTYLE.ParameterNumber")
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle):
        MomentShowResponseDeleteDialogFragmentArgs {
      // The checks and messages follow fromBundle, except that the null-value messages lack the
      // trailing period.
      val __type : MomentShowType?
      if (savedStateHandle.contains("type")) {
        if (Parcelable::class.java.isAssignableFrom(MomentShowType::class.java) ||
            Serializable::class.java.isAssignableFrom(MomentShowType::class.java)) {
          // The type argument only drives the assignment to the typed local, so a stored value of
          // the wrong class fails there with ClassCastException.
          __type = savedStateHandle.get<MomentShowType?>("type")
        } else {
          throw UnsupportedOperationException(MomentShowType::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (__type == null) {
          throw IllegalArgumentException("Argument \"type\" is marked as non-null but was passed a null value")
        }
      } else {
        throw IllegalArgumentException("Required argument \"type\" is missing and does not have an android:defaultValue")
      }
      val __momentCommentDescriptor : MomentCommentDescriptor?
      if (savedStateHandle.contains("momentCommentDescriptor")) {
        if (Parcelable::class.java.isAssignableFrom(MomentCommentDescriptor::class.java) ||
            Serializable::class.java.isAssignableFrom(MomentCommentDescriptor::class.java)) {
          __momentCommentDescriptor = savedStateHandle.get<MomentCommentDescriptor?>("momentCommentDescriptor")
        } else {
          throw UnsupportedOperationException(MomentCommentDescriptor::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (__momentCommentDescriptor == null) {
          throw IllegalArgumentException("Argument \"momentCommentDescriptor\" is marked as non-null but was passed a null value")
        }
      } else {
        throw IllegalArgumentException("Required argument \"momentCommentDescriptor\" is missing and does not have an android:defaultValue")
      }
      return MomentShowResponseDeleteDialogFragmentArgs(__type, __momentCommentDescriptor)
    }
  }
}
