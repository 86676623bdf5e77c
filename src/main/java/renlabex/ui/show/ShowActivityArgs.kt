/*
 * Holds the one required showType argument and converts it to and from the two forms navigation
 * passes it in, a Bundle and a SavedStateHandle, always under the key "showType". Writing chooses
 * the Parcelable or Serializable form by checking which interface ShowType implements, and throws
 * UnsupportedOperationException if it implements neither. The companion's readers run the same
 * check, then throw IllegalArgumentException when the key is absent or maps to null, so every
 * instance they return carries a non-null showType.
 */
package renlabex.ui.show

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import java.io.Serializable

data class ShowActivityArgs(
  val showType: ShowType
) : NavArgs {
  fun toBundle(): Bundle {
    val result = Bundle()
    // Parcelable is tested first, so a ShowType implementing both interfaces is stored as
    // Parcelable. The test inspects the class, not the value, so every call takes the same branch,
    // and toSavedStateHandle and both readers repeat it.
    if (Parcelable::class.java.isAssignableFrom(ShowType::class.java)) {
      result.putParcelable("showType", this.showType as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(ShowType::class.java)) {
      result.putSerializable("showType", this.showType as Serializable)
    } else {
      throw UnsupportedOperationException(ShowType::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    return result
  }

  fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    if (Parcelable::class.java.isAssignableFrom(ShowType::class.java)) {
      result.set("showType", this.showType as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(ShowType::class.java)) {
      result.set("showType", this.showType as Serializable)
    } else {
      throw UnsupportedOperationException(ShowType::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): ShowActivityArgs {
      // Reading may unparcel a ShowType, so the Bundle is given this class's loader to find the
      // app's classes.
      bundle.setClassLoader(ShowActivityArgs::class.java.classLoader)
      val __showType : ShowType?
      if (bundle.containsKey("showType")) {
        if (Parcelable::class.java.isAssignableFrom(ShowType::class.java) ||
            Serializable::class.java.isAssignableFrom(ShowType::class.java)) {
          // One cast reads back either stored kind, and a value of another type under this key
          // throws ClassCastException.
          __showType = bundle.get("showType") as ShowType?
        } else {
          throw UnsupportedOperationException(ShowType::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (__showType == null) {
          throw IllegalArgumentException(
              "Argument \"showType\" is marked as non-null but was passed a null value.")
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
          __showType = savedStateHandle.get<ShowType?>("showType")
        } else {
          throw UnsupportedOperationException(ShowType::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (__showType == null) {
          throw IllegalArgumentException(
              "Argument \"showType\" is marked as non-null but was passed a null value")
        }
      } else {
        throw IllegalArgumentException("Required argument \"showType\" is missing and does not have an android:defaultValue")
      }
      return ShowActivityArgs(__showType)
    }
  }
}
