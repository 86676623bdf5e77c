/*
 * Carries the one required "type" argument for the moment show destination and converts it to and
 * from a Bundle or a SavedStateHandle under the key "type". Each direction checks at runtime which
 * interface MomentShowType implements, tries Parcelable before Serializable, and throws
 * UnsupportedOperationException when it implements neither. Reading also throws
 * IllegalArgumentException when the key is missing or holds null, so a built instance always has a
 * non-null type.
 */
package com.renlabex.education.android.ui.show.variant.moment

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import com.renlabex.education.android.data.service.feature.moment.MomentShowType
import java.io.Serializable

data class MomentShowFragmentArgs(
  val type: MomentShowType
) : NavArgs {
  /**
   * The suppression only silences a cast warning; the branch that runs is picked by the interface
   * check, so its cast matches that check.
   */
  @Suppress("CAST_NEVER_SUCCEEDS")
  fun toBundle(): Bundle {
    val result = Bundle()
    // Parcelable is tested first, so a type implementing both interfaces is stored as Parcelable.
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
      // The class loader must be set before reading so the bundle can rebuild a custom Parcelable
      // class.
      bundle.setClassLoader(MomentShowFragmentArgs::class.java.classLoader)
      val __type : MomentShowType?
      if (bundle.containsKey("type")) {
        if (Parcelable::class.java.isAssignableFrom(MomentShowType::class.java) ||
            Serializable::class.java.isAssignableFrom(MomentShowType::class.java)) {
          // Either stored form comes back through get and is cast straight to MomentShowType.
          __type = bundle.get("type") as MomentShowType?
        } else {
          throw UnsupportedOperationException(MomentShowType::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        // A key that is present but null is rejected because the property is non-null.
        if (__type == null) {
          throw IllegalArgumentException("Argument \"type\" is marked as non-null but was passed a null value.")
        }
      } else {
        // There is no default value to fall back on, so a missing key is an error.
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
          // Unlike the Bundle path, no class loader is set before this read.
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
