/*
 * Carries the optional error shown by the dialog from navigation callers to the dialog, as either
 * a Bundle or a SavedStateHandle under the key "error". The to-methods write that key and the
 * static from-methods read it back, so both sides must use the same key. The storage kind is
 * chosen at runtime by whether BaseErrorInformation is Parcelable or Serializable.
 */
package com.renlabex.education.android.ui.settings.profile.error

import android.os.Bundle
import android.os.Parcelable

import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

import com.renlabex.common.android.ui.base.viewmodel.error.BaseErrorInformation

import java.io.Serializable

data class ProfileSettingsErrorFragmentArgs(
  val error: BaseErrorInformation? = null
) : NavArgs {
  fun toBundle(): Bundle {
    val result = Bundle()
    // Parcelable is checked first, so a type implementing both is stored as Parcelable. If it is
    // neither, nothing is written and reading later yields null.
    if (Parcelable::class.java.isAssignableFrom(BaseErrorInformation::class.java)) {
      result.putParcelable("error", this.error as Parcelable?)
    } else if (Serializable::class.java.isAssignableFrom(BaseErrorInformation::class.java)) {
      result.putSerializable("error", this.error as Serializable?)
    }
    return result
  }

  fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    if (Parcelable::class.java.isAssignableFrom(BaseErrorInformation::class.java)) {
      result.set("error", this.error as Parcelable?)
    } else if (Serializable::class.java.isAssignableFrom(BaseErrorInformation::class.java)) {
      result.set("error", this.error as Serializable?)
    }
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): ProfileSettingsErrorFragmentArgs {
      // Sets the class loader so the stored object's class can be resolved when the bundle is
      // unpacked.
      bundle.setClassLoader(ProfileSettingsErrorFragmentArgs::class.java.classLoader)
      val __error : BaseErrorInformation?
      if (bundle.containsKey("error")) {
        // This is reached only when the key exists. A type that is neither kind throws here, while
        // a missing key just gives null below.
        if (Parcelable::class.java.isAssignableFrom(BaseErrorInformation::class.java) ||
            Serializable::class.java.isAssignableFrom(BaseErrorInformation::class.java)) {
          __error = bundle.get("error") as BaseErrorInformation?
        } else {
          throw UnsupportedOperationException(BaseErrorInformation::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
      } else {
        __error = null
      }
      return ProfileSettingsErrorFragmentArgs(__error)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): ProfileSettingsErrorFragmentArgs {
      // Follows the same rules as fromBundle. The view model reads its argument through this path.
      val __error : BaseErrorInformation?
      if (savedStateHandle.contains("error")) {
        if (Parcelable::class.java.isAssignableFrom(BaseErrorInformation::class.java) ||
            Serializable::class.java.isAssignableFrom(BaseErrorInformation::class.java)) {
          __error = savedStateHandle.get<BaseErrorInformation?>("error")
        } else {
          throw UnsupportedOperationException(BaseErrorInformation::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
      } else {
        __error = null
      }
      return ProfileSettingsErrorFragmentArgs(__error)
    }
  }
}
