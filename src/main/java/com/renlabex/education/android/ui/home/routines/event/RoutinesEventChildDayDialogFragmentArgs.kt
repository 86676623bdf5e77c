/*
 * Packs and unpacks the one required "childDay" navigation argument for the child-day dialog, to
 * and from either a Bundle or a SavedStateHandle under the key "childDay". The writing methods
 * choose Parcelable or Serializable storage by checking the ChildDay class at runtime, and throw
 * UnsupportedOperationException if it is neither. The reading methods require the key to be
 * present and its value non-null, and otherwise throw IllegalArgumentException. Each to/from pair
 * uses the same key and checks, so args written by toBundle can be read back by fromBundle.
 */
package com.renlabex.education.android.ui.home.routines.event

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import java.io.Serializable

data class RoutinesEventChildDayDialogFragmentArgs(
  val childDay: RoutinesEventIndexType.ChildDay
) : NavArgs {
  @Suppress("CAST_NEVER_SUCCEEDS")
  fun toBundle(): Bundle {
    val result = Bundle()
    // Parcelable is tested first, so a ChildDay that implements both interfaces is always stored
    // as Parcelable.
    if (Parcelable::class.java.isAssignableFrom(RoutinesEventIndexType.ChildDay::class.java)) {
      result.putParcelable("childDay", this.childDay as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(RoutinesEventIndexType.ChildDay::class.java)) {
      result.putSerializable("childDay", this.childDay as Serializable)
    } else {
      throw UnsupportedOperationException(RoutinesEventIndexType.ChildDay::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    return result
  }

  @Suppress("CAST_NEVER_SUCCEEDS")
  fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    // The same type test as toBundle, so both containers hold the value in the same form.
    if (Parcelable::class.java.isAssignableFrom(RoutinesEventIndexType.ChildDay::class.java)) {
      result.set("childDay", this.childDay as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(RoutinesEventIndexType.ChildDay::class.java)) {
      result.set("childDay", this.childDay as Serializable)
    } else {
      throw UnsupportedOperationException(RoutinesEventIndexType.ChildDay::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): RoutinesEventChildDayDialogFragmentArgs {
      // The class loader is set before reading so that a stored ChildDay can be unmarshalled from
      // the Bundle.
      bundle.setClassLoader(RoutinesEventChildDayDialogFragmentArgs::class.java.classLoader)
      val __childDay : RoutinesEventIndexType.ChildDay?
      if (bundle.containsKey("childDay")) {
        if (Parcelable::class.java.isAssignableFrom(RoutinesEventIndexType.ChildDay::class.java)
            || Serializable::class.java.isAssignableFrom(RoutinesEventIndexType.ChildDay::class.java)) {
          // bundle.get returns the value in whichever form it was stored, and the cast back to
          // ChildDay works for both.
          __childDay = bundle.get("childDay") as RoutinesEventIndexType.ChildDay?
        } else {
          throw UnsupportedOperationException(RoutinesEventIndexType.ChildDay::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        // A key that is present but maps to null is rejected here, because the constructor
        // parameter is non-null.
        if (__childDay == null) {
          throw IllegalArgumentException("Argument \"childDay\" is marked as non-null but was passed a null value.")
        }
      } else {
        // The argument has no default, so a missing key fails here instead of producing args.
        throw IllegalArgumentException("Required argument \"childDay\" is missing and does not have an android:defaultValue")
      }
      return RoutinesEventChildDayDialogFragmentArgs(__childDay)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle):
        RoutinesEventChildDayDialogFragmentArgs {
      val __childDay : RoutinesEventIndexType.ChildDay?
      if (savedStateHandle.contains("childDay")) {
        if (Parcelable::class.java.isAssignableFrom(RoutinesEventIndexType.ChildDay::class.java)
            || Serializable::class.java.isAssignableFrom(RoutinesEventIndexType.ChildDay::class.java)) {
          // Unlike fromBundle, this path sets no class loader before reading.
          __childDay = savedStateHandle.get<RoutinesEventIndexType.ChildDay?>("childDay")
        } else {
          throw UnsupportedOperationException(RoutinesEventIndexType.ChildDay::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (__childDay == null) {
          throw IllegalArgumentException("Argument \"childDay\" is marked as non-null but was passed a null value")
        }
      } else {
        throw IllegalArgumentException("Required argument \"childDay\" is missing and does not have an android:defaultValue")
      }
      return RoutinesEventChildDayDialogFragmentArgs(__childDay)
    }
  }
}
