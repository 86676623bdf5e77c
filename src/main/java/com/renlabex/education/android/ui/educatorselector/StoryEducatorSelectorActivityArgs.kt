/*
 * Holds the one required selectorType argument for the selector screen and converts it to and from
 * a Bundle or a SavedStateHandle under the key "selectorType". Each writer checks at runtime
 * whether SelectorType is Parcelable or Serializable and stores it that way, throwing
 * UnsupportedOperationException if it is neither. Each reader accepts either kind, casts the
 * stored value back to SelectorType, and rejects a missing key or a null value with
 * IllegalArgumentException.
 */
package com.renlabex.education.android.ui.educatorselector

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import java.io.Serializable

data class StoryEducatorSelectorActivityArgs(
  val selectorType: SelectorType
) : NavArgs {
  fun toBundle(): Bundle {
    val result = Bundle()
    // Parcelable is tested first, so a SelectorType that implements both interfaces is written as
    // Parcelable and never reaches the Serializable branch.
    if (Parcelable::class.java.isAssignableFrom(SelectorType::class.java)) {
      result.putParcelable("selectorType", this.selectorType as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(SelectorType::class.java)) {
      result.putSerializable("selectorType", this.selectorType as Serializable)
    } else {
      throw UnsupportedOperationException(SelectorType::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    return result
  }

  /**
   * Stores the same key and value as toBundle, so fromSavedStateHandle can read back what this
   * writes.
   */
  fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    if (Parcelable::class.java.isAssignableFrom(SelectorType::class.java)) {
      result.set("selectorType", this.selectorType as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(SelectorType::class.java)) {
      result.set("selectorType", this.selectorType as Serializable)
    } else {
      throw UnsupportedOperationException(SelectorType::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): StoryEducatorSelectorActivityArgs {
      // Setting this class's loader lets the bundle resolve the stored SelectorType class when it
      // unpacks the value; without it the lookup can fail with a class-not-found error.
      bundle.classLoader = StoryEducatorSelectorActivityArgs::class.java.classLoader
      val __selectorType : SelectorType?
      if (bundle.containsKey("selectorType")) {
        if (Parcelable::class.java.isAssignableFrom(SelectorType::class.java) ||
            Serializable::class.java.isAssignableFrom(SelectorType::class.java)) {
          // The read is untyped, so the result is cast to a nullable SelectorType and a wrong
          // stored type fails here with ClassCastException.
          __selectorType = bundle.get("selectorType") as SelectorType?
        } else {
          throw UnsupportedOperationException(SelectorType::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        // A key that is present but holds null is rejected here, apart from the missing-key case
        // below.
        if (__selectorType == null) {
          throw IllegalArgumentException("Argument \"selectorType\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"selectorType\" is missing and does not have an android:defaultValue")
      }
      return StoryEducatorSelectorActivityArgs(__selectorType)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle):
        StoryEducatorSelectorActivityArgs {
      // Unlike fromBundle, no class loader is set here, because the handle holds the stored values
      // directly.
      val __selectorType : SelectorType?
      if (savedStateHandle.contains("selectorType")) {
        if (Parcelable::class.java.isAssignableFrom(SelectorType::class.java) ||
            Serializable::class.java.isAssignableFrom(SelectorType::class.java)) {
          __selectorType = savedStateHandle.get<Any?>("selectorType") as SelectorType?
        } else {
          throw UnsupportedOperationException(SelectorType::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (__selectorType == null) {
          throw IllegalArgumentException("Argument \"selectorType\" is marked as non-null but was passed a null value")
        }
      } else {
        throw IllegalArgumentException("Required argument \"selectorType\" is missing and does not have an android:defaultValue")
      }
      return StoryEducatorSelectorActivityArgs(__selectorType)
    }
  }
}
