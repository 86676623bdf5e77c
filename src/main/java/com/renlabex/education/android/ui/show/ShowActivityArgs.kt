/*
 * Carries the single required showType navigation argument and converts it to and from a Bundle or
 * a SavedStateHandle under the key "showType". Writing checks at runtime whether ShowType is
 * Parcelable or Serializable and stores it through the matching call, while reading accepts either
 * kind and casts it back. Reading throws IllegalArgumentException when the key is missing or holds
 * null, and reading or writing throws UnsupportedOperationException if ShowType is neither kind.
 */
package com.renlabex.education.android.ui.show

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import java.io.Serializable

data class ShowActivityArgs(
  val showType: ShowType
) : NavArgs {
  fun toBundle(): Bundle {
    val __outBundle = Bundle()
    // Parcelable is checked first, so a type implementing both is stored as a Parcelable.
    if (Parcelable::class.java.isAssignableFrom(ShowType::class.java)) {
      __outBundle.putParcelable("showType", this.showType as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(ShowType::class.java)) {
      __outBundle.putSerializable("showType", this.showType as Serializable)
    } else {
      throw UnsupportedOperationException(ShowType::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    return __outBundle
  }

  /**
   * Uses the same type check and key as toBundle, so fromSavedStateHandle can read the result
   * back.
   */
  fun toSavedStateHandle(): SavedStateHandle {
    val __outSavedStateHandle = SavedStateHandle()
    if (Parcelable::class.java.isAssignableFrom(ShowType::class.java)) {
      __outSavedStateHandle.set("showType", this.showType as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(ShowType::class.java)) {
      __outSavedStateHandle.set("showType", this.showType as Serializable)
    } else {
      throw UnsupportedOperationException(ShowType::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    return __outSavedStateHandle
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): ShowActivityArgs {
      // Sets the class loader before reading so that a Parcelable ShowType can be unmarshalled
      // with this app's classes.
      bundle.setClassLoader(ShowActivityArgs::class.java.classLoader)
      val __showType : ShowType?
      if (bundle.containsKey("showType")) {
        if (Parcelable::class.java.isAssignableFrom(ShowType::class.java) ||
            Serializable::class.java.isAssignableFrom(ShowType::class.java)) {
          __showType = bundle.get("showType") as ShowType?
        } else {
          throw UnsupportedOperationException(ShowType::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        // A key that is present but holds null is rejected separately from a missing key, because
        // showType is non-null.
        if (__showType == null) {
          throw IllegalArgumentException("Argument \"showType\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"showType\" is missing and does not have an android:defaultValue")
      }
      return ShowActivityArgs(__showType)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): ShowActivityArgs {
      val __showType : ShowType?
      if (savedStateHandle.contains("showType")) {
        if (Parcelable::class.java.isAssignableFrom(ShowType::class.java) ||
            Serializable::class.java.isAssignableFrom(ShowType::class.java)) {
          // No class loader is set here; the handle returns the stored object, which is cast to
          // ShowType.
          __showType = savedStateHandle.get<ShowType?>("showType")
        } else {
          throw UnsupportedOperationException(ShowType::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (__showType == null) {
          throw IllegalArgumentException("Argument \"showType\" is marked as non-null but was passed a null value")
        }
      } else {
        throw IllegalArgumentException("Required argument \"showType\" is missing and does not have an android:defaultValue")
      }
      return ShowActivityArgs(__showType)
    }
  }
}
