/*
 * Converts the single selectorType navigation argument for the story educator selector activity
 * between a typed object and a Bundle or SavedStateHandle. Both writers store the value under
 * "selectorType" and pick Parcelable before Serializable by a run-time class check. Both readers
 * require that key and a non-null value, and throw IllegalArgumentException otherwise. Writers and
 * readers share only the key name, so renaming it on one side breaks the round trip.
 */
package renlabex.ui.educatorselector

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import java.io.Serializable

/**
 * selectorType has no default, so every caller must supply it.
 */
data class StoryEducatorSelectorActivityArgs(
  val selectorType: SelectorType
) : NavArgs {
  fun toBundle(): Bundle {
    val result = Bundle()
    // If SelectorType implements both interfaces, the Parcelable branch is taken.
    if (Parcelable::class.java.isAssignableFrom(SelectorType::class.java)) {
      result.putParcelable("selectorType", this.selectorType as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(SelectorType::class.java)) {
      result.putSerializable("selectorType", this.selectorType as Serializable)
    } else {
      // Reached only when SelectorType implements neither interface.
      throw UnsupportedOperationException(SelectorType::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    return result
  }

  /**
   * Writes the same key as toBundle, so fromSavedStateHandle can read it back.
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
      // The class loader lets Parcelable values of app classes be unmarshalled.
      bundle.setClassLoader(StoryEducatorSelectorActivityArgs::class.java.classLoader)
      val __selectorType : SelectorType?
      if (bundle.containsKey("selectorType")) {
        if (Parcelable::class.java.isAssignableFrom(SelectorType::class.java) ||
            Serializable::class.java.isAssignableFrom(SelectorType::class.java)) {
          // A non-null value of another type stored under this key fails the cast instead of
          // becoming null.
          __selectorType = bundle.get("selectorType") as SelectorType?
        } else {
          throw UnsupportedOperationException(SelectorType::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        // A key that is present but holds null is rejected with its own message, separate from the
        // missing-key case.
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
      val __selectorType : SelectorType?
      if (savedStateHandle.contains("selectorType")) {
        if (Parcelable::class.java.isAssignableFrom(SelectorType::class.java) ||
            Serializable::class.java.isAssignableFrom(SelectorType::class.java)) {
          __selectorType = savedStateHandle["selectorType"]
        } else {
          throw UnsupportedOperationException(SelectorType::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (__selectorType == null) {
          throw IllegalArgumentException("Argument \"selectorType\" is marked as non-null but was passed a null value")
        }
      } else {
        // A missing key has no default value to fall back on.
        throw IllegalArgumentException("Required argument \"selectorType\" is missing and does not have an android:defaultValue")
      }
      return StoryEducatorSelectorActivityArgs(__selectorType)
    }
  }
}
