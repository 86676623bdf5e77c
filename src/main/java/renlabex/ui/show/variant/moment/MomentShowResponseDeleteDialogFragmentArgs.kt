/*
 * Carries a delete dialog's two arguments, a MomentShowType and a MomentCommentDescriptor, through
 * a Bundle or a SavedStateHandle under the keys "type" and "momentCommentDescriptor". toBundle
 * pairs with fromBundle, and toSavedStateHandle pairs with fromSavedStateHandle. Each writer
 * chooses Parcelable or Serializable storage by testing the declared class, not the value. The
 * readers need both keys present with non-null values and throw IllegalArgumentException
 * otherwise, so a value survives a round trip only while the keys stay identical on both sides.
 */
package renlabex.ui.show.variant.moment

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import java.io.Serializable
import kotlin.jvm.JvmStatic
import renlabex.data.service.feature.moment.MomentShowType
import renlabex.data.service.feature.moment.entity.MomentCommentDescriptor

/**
 * Both properties are non-null, and the readers below reject missing or null entries rather than
 * supplying defaults.
 */
data class MomentShowResponseDeleteDialogFragmentArgs(
    val type: MomentShowType,
    val momentCommentDescriptor: MomentCommentDescriptor
) : NavArgs {
  /**
   * Builds a new Bundle on each call and writes type before momentCommentDescriptor, so an
   * exception for the first means the second is never written.
   */
  fun toBundle(): Bundle {
    val result = Bundle()
    // The test is on the declared class, so the branch is fixed per class. A class implementing
    // both interfaces is stored as Parcelable, and an enum, which is Serializable in Java, takes
    // the Serializable branch.
    if (Parcelable::class.java.isAssignableFrom(MomentShowType::class.java)) {
      result.putParcelable("type", this.type as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(MomentShowType::class.java)) {
      result.putSerializable("type", this.type as Serializable)
    } else {
      // Reached only for a class implementing neither interface, in which case no Bundle is
      // returned at all.
      throw UnsupportedOperationException(MomentShowType::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    if (Parcelable::class.java.isAssignableFrom(MomentCommentDescriptor::class.java)) {
      result.putParcelable("momentCommentDescriptor",
          this.momentCommentDescriptor as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(MomentCommentDescriptor::class.java)) {
      result.putSerializable("momentCommentDescriptor",
          this.momentCommentDescriptor as Serializable)
    } else {
      throw UnsupportedOperationException(MomentCommentDescriptor::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    return result
  }

  /**
   * Mirrors toBundle with the same keys and the same Parcelable-before-Serializable order, so
   * fromSavedStateHandle can read what this writes.
   */
  fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    if (Parcelable::class.java.isAssignableFrom(MomentShowType::class.java)) {
      result.set("type", this.type as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(MomentShowType::class.java)) {
      result.set("type", this.type as Serializable)
    } else {
      throw UnsupportedOperationException(MomentShowType::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    if (Parcelable::class.java.isAssignableFrom(MomentCommentDescriptor::class.java)) {
      result.set("momentCommentDescriptor", this.momentCommentDescriptor as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(MomentCommentDescriptor::class.java)) {
      result.set("momentCommentDescriptor", this.momentCommentDescriptor as Serializable)
    } else {
      throw UnsupportedOperationException(MomentCommentDescriptor::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): MomentShowResponseDeleteDialogFragmentArgs {
      // Sets the class loader before any read so that app-defined Parcelable or Serializable
      // classes can be resolved when the entries are unmarshalled.
      bundle.setClassLoader(MomentShowResponseDeleteDialogFragmentArgs::class.java.getClassLoader())
      val __type : MomentShowType?
      if (bundle.containsKey("type")) {
        if (Parcelable::class.java.isAssignableFrom(MomentShowType::class.java) ||
            Serializable::class.java.isAssignableFrom(MomentShowType::class.java)) {
          // The cast assumes the stored value is a MomentShowType; a non-null value of another
          // class under this key raises ClassCastException, not IllegalArgumentException.
          __type = bundle.get("type") as MomentShowType?
        } else {
          throw UnsupportedOperationException(MomentShowType::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (__type == null) {
          throw IllegalArgumentException("Argument \"type\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"type\" is missing and does not have an android:defaultValue")
      }
      // Read only after type succeeds, so when both keys are missing the error reports "type".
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
      // Both locals are smart-cast to non-null here because every null or missing path above
      // throws.
      return MomentShowResponseDeleteDialogFragmentArgs(__type, __momentCommentDescriptor)
    }

    /**
     * Runs the same checks as fromBundle, using SavedStateHandle.contains and get, and sets no
     * class loader.
     */
    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle):
        MomentShowResponseDeleteDialogFragmentArgs {
      val __type : MomentShowType?
      if (savedStateHandle.contains("type")) {
        if (Parcelable::class.java.isAssignableFrom(MomentShowType::class.java) ||
            Serializable::class.java.isAssignableFrom(MomentShowType::class.java)) {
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
          __momentCommentDescriptor =
              savedStateHandle.get<MomentCommentDescriptor?>("momentCommentDescriptor")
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
