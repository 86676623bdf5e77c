/*
 * Packs and unpacks the single required descriptor for the planning show screen, using either a
 * Bundle or a SavedStateHandle. Values are written with toBundle or toSavedStateHandle and read
 * back with the matching companion factory. Each path chooses the storage form by checking the
 * descriptor's declared class, Parcelable first and Serializable second, and throws
 * UnsupportedOperationException if neither applies. The readers reject a missing key or a null
 * value with IllegalArgumentException.
 */
package renlabex.ui.planning

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import java.io.Serializable
import renlabex.data.service.feature.lorbetra.entity.LorbeTraDescriptor

/**
 * Arguments for the planning show screen, carried in a Bundle or SavedStateHandle under the key
 * "lorbeTraDescriptor"; the key must match between writers and readers.
 */
data class PlanningShowFragmentArgs(
  val lorbeTraDescriptor: LorbeTraDescriptor
) : NavArgs {
  /**
   * Builds a new Bundle on each call. Because the Parcelable check comes first, a type that is
   * both Parcelable and Serializable is stored with putParcelable.
   */
  fun toBundle(): Bundle {
    val result = Bundle()
    // The check tests the declared class LorbeTraDescriptor, not the runtime instance, so every
    // value takes the same branch.
    if (Parcelable::class.java.isAssignableFrom(LorbeTraDescriptor::class.java)) {
      result.putParcelable("lorbeTraDescriptor", this.lorbeTraDescriptor as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(LorbeTraDescriptor::class.java)) {
      result.putSerializable("lorbeTraDescriptor", this.lorbeTraDescriptor as Serializable)
    } else {
      throw UnsupportedOperationException(LorbeTraDescriptor::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    return result
  }

  /**
   * Uses the same key and branch order as toBundle, so fromSavedStateHandle finds the value under
   * the key it expects.
   */
  fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    if (Parcelable::class.java.isAssignableFrom(LorbeTraDescriptor::class.java)) {
      result.set("lorbeTraDescriptor", this.lorbeTraDescriptor as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(LorbeTraDescriptor::class.java)) {
      result.set("lorbeTraDescriptor", this.lorbeTraDescriptor as Serializable)
    } else {
      throw UnsupportedOperationException(LorbeTraDescriptor::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): PlanningShowFragmentArgs {
      // The class loader is set before any read so that a Parcelable descriptor built from this
      // app's classes can be recreated when the Bundle is unparceled.
      bundle.classLoader = PlanningShowFragmentArgs::class.java.classLoader
      val __lorbeTraDescriptor : LorbeTraDescriptor?
      if (bundle.containsKey("lorbeTraDescriptor")) {
        if (Parcelable::class.java.isAssignableFrom(LorbeTraDescriptor::class.java) ||
            Serializable::class.java.isAssignableFrom(LorbeTraDescriptor::class.java)) {
          // Both write forms are read back with the same untyped get and a cast. A value of
          // another type stored under this key fails the cast with ClassCastException.
          __lorbeTraDescriptor = bundle.get("lorbeTraDescriptor") as LorbeTraDescriptor?
        } else {
          throw UnsupportedOperationException(LorbeTraDescriptor::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        // A key that is present but holds null is refused, because the property is non-null.
        if (__lorbeTraDescriptor == null) {
          throw IllegalArgumentException("Argument \"lorbeTraDescriptor\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"lorbeTraDescriptor\" is missing and does not have an android:defaultValue")
      }
      return PlanningShowFragmentArgs(__lorbeTraDescriptor)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): PlanningShowFragmentArgs {
      val __lorbeTraDescriptor : LorbeTraDescriptor?
      if (savedStateHandle.contains("lorbeTraDescriptor")) {
        if (Parcelable::class.java.isAssignableFrom(LorbeTraDescriptor::class.java) ||
            Serializable::class.java.isAssignableFrom(LorbeTraDescriptor::class.java)) {
          __lorbeTraDescriptor = savedStateHandle.get<LorbeTraDescriptor?>("lorbeTraDescriptor")
        } else {
          throw UnsupportedOperationException(LorbeTraDescriptor::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        // The contains check alone does not rule out a stored null, so the value is checked again
        // here.
        if (__lorbeTraDescriptor == null) {
          throw IllegalArgumentException("Argument \"lorbeTraDescriptor\" is marked as non-null but was passed a null value")
        }
      } else {
        throw IllegalArgumentException("Required argument \"lorbeTraDescriptor\" is missing and does not have an android:defaultValue")
      }
      return PlanningShowFragmentArgs(__lorbeTraDescriptor)
    }
  }
}
