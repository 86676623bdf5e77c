/*
 * Holds the one required childDay argument and converts it to and from a Bundle or a
 * SavedStateHandle under the key "childDay". Each direction checks ChildDay's declared class at
 * runtime. It tries Parcelable first, then Serializable, and throws UnsupportedOperationException
 * if ChildDay is neither. Both readers throw IllegalArgumentException when the key is absent or
 * holds null, so any instance they return carries a non-null childDay. Writers and readers share
 * the key, so a value written by one side is read back by the matching reader.
 */
package renlabex.ui.home.routines.event

import android.os.Bundle
import android.os.Parcelable

import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

import java.io.Serializable

data class RoutinesEventChildDayDialogFragmentArgs(
  val childDay: RoutinesEventIndexType.ChildDay,
) : NavArgs {
  fun toBundle(): Bundle {
    val result = Bundle()
    // The check looks at the ChildDay class, not the runtime value, and Parcelable comes first, so
    // a type that implements both interfaces is stored as Parcelable.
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

  /**
   * This uses the same key and the same type order as toBundle, so fromSavedStateHandle reads back
   * exactly what this writes.
   */
  fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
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
      // This points the bundle at this class's loader so it can unmarshal the ChildDay class when
      // it was parceled.
      bundle.classLoader = RoutinesEventChildDayDialogFragmentArgs::class.java.classLoader
      val __childDay : RoutinesEventIndexType.ChildDay?
      if (bundle.containsKey("childDay")) {
        if (Parcelable::class.java.isAssignableFrom(RoutinesEventIndexType.ChildDay::class.java) ||
            Serializable::class.java.isAssignableFrom(RoutinesEventIndexType.ChildDay::class.java)) {
          // bundle.get returns whichever form was stored, so one cast covers both the Parcelable
          // and the Serializable branch.
          __childDay = bundle.get("childDay") as RoutinesEventIndexType.ChildDay?
        } else {
          throw UnsupportedOperationException(RoutinesEventIndexType.ChildDay::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        // A key that is present but holds null is rejected apart from a missing key, and each case
        // has its own message.
        if (__childDay == null) {
          throw IllegalArgumentException("Argument \"childDay\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"childDay\" is missing and does not have an android:defaultValue")
      }
      return RoutinesEventChildDayDialogFragmentArgs(__childDay)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle):
        RoutinesEventChildDayDialogFragmentArgs {
      val __childDay : RoutinesEventIndexType.ChildDay?
      if (savedStateHandle.contains("childDay")) {
        if (Parcelable::class.java.isAssignableFrom(RoutinesEventIndexType.ChildDay::class.java) ||
            Serializable::class.java.isAssignableFrom(RoutinesEventIndexType.ChildDay::class.java)) {
          // The typed get only casts the stored value, so a value of another type fails here with
          // a cast error and not with the null check below.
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
