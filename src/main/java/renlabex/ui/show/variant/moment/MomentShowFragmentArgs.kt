/*
 * Carries the single required navigation argument "type" for the moment show screen and moves it
 * into and out of a Bundle or a SavedStateHandle under the key "type". Writing checks at runtime
 * whether MomentShowType is Parcelable or Serializable and stores the value through the matching
 * call. Reading accepts either form and casts it back. Both readers throw IllegalArgumentException
 * when the key is absent or maps to null, so every instance they build holds a non-null type.
 */
package renlabex.ui.show.variant.moment

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import java.io.Serializable
import renlabex.data.service.feature.moment.MomentShowType

data class MomentShowFragmentArgs(
  val type: MomentShowType
) : NavArgs {
  /**
   * The cast warning is silenced because the static type need not implement Parcelable; the
   * isAssignableFrom check makes each cast run only when the class really does.
   */
  @Suppress("CAST_NEVER_SUCCEEDS")
  fun toBundle(): Bundle {
    val result = Bundle()
    // Parcelable is tested first, so a class implementing both interfaces is stored as Parcelable;
    // an enum falls to the Serializable branch.
    if (Parcelable::class.java.isAssignableFrom(MomentShowType::class.java)) {
      result.putParcelable("type", this.type as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(MomentShowType::class.java)) {
      result.putSerializable("type", this.type as Serializable)
    } else {
      throw UnsupportedOperationException(MomentShowType::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    return result
  }

  @Suppress("CAST_NEVER_SUCCEEDS")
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
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): MomentShowFragmentArgs {
      // Unparcelling custom classes needs a class loader that knows the app's types, so it is set
      // before any value is read.
      bundle.setClassLoader(MomentShowFragmentArgs::class.java.classLoader)
      val __type : MomentShowType?
      if (bundle.containsKey("type")) {
        if (Parcelable::class.java.isAssignableFrom(MomentShowType::class.java) ||
            Serializable::class.java.isAssignableFrom(MomentShowType::class.java)) {
          __type = bundle.get("type") as MomentShowType?
        } else {
          throw UnsupportedOperationException(MomentShowType::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        // This covers a key that is present but holds null, which is a separate failure from a
        // missing key.
        if (__type == null) {
          throw IllegalArgumentException("Argument \"type\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"type\" is missing and does not have an android:defaultValue")
      }
      return MomentShowFragmentArgs(__type)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): MomentShowFragmentArgs {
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
      return MomentShowFragmentArgs(__type)
    }
  }
}
