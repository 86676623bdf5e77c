/*
 * Carries one optional error value to and from a Bundle or a SavedStateHandle under the key
 * "error". The to- methods write the value and the companion from- factories read it back, so the
 * key must match on both sides. Which store call is used depends on whether BaseErrorInformation
 * is Parcelable or Serializable. If it is neither, writing stores nothing, and reading a present
 * key throws UnsupportedOperationException.
 */
package renlabex.ui.settings.profile.error

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import java.io.Serializable
import kotlin.jvm.JvmStatic
import renlabex.ui.base.viewmodel.error.BaseErrorInformation

data class ProfileSettingsErrorFragmentArgs(
  val error: BaseErrorInformation? = null
) : NavArgs {
    @Suppress("CAST_NEVER_SUCCEEDS")
    fun toBundle(): Bundle {
        val result = Bundle()
        // Parcelable is checked first, so a type that is both Parcelable and Serializable is
        // stored through putParcelable.
        if (Parcelable::class.java.isAssignableFrom(BaseErrorInformation::class.java)) {
            result.putParcelable("error", this.error as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(BaseErrorInformation::class.java)) {
            result.putSerializable("error", this.error as Serializable?)
        }
        return result
    }

    @Suppress("CAST_NEVER_SUCCEEDS")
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
            // The bundle's class loader is set to this class's loader so that the stored error
            // value can be unmarshalled.
            bundle.classLoader = ProfileSettingsErrorFragmentArgs::class.java.classLoader
            val __error : BaseErrorInformation?
            if (bundle.containsKey("error")) {
                if (Parcelable::class.java.isAssignableFrom(BaseErrorInformation::class.java) || Serializable::class.java.isAssignableFrom(BaseErrorInformation::class.java)) {
                    __error = bundle.get("error") as BaseErrorInformation?
                } else {
                    throw UnsupportedOperationException(BaseErrorInformation::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
             } else {
                // A missing key yields null, matching the constructor default, so an empty Bundle
                // gives ProfileSettingsErrorFragmentArgs(null).
                __error = null
              }
            return ProfileSettingsErrorFragmentArgs(__error)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle):
            ProfileSettingsErrorFragmentArgs {
            val __error : BaseErrorInformation?
            if (savedStateHandle.contains("error")) {
                if (Parcelable::class.java.isAssignableFrom(BaseErrorInformation::class.java) || Serializable::class.java.isAssignableFrom(BaseErrorInformation::class.java)) {
                    // A key that is present but holds null also yields null here.
                    __error = savedStateHandle.get<BaseErrorInformation?>("error")
                } else {
                    throw UnsupportedOperationException(BaseErrorInformation::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
             } else {
                __error = null
              }
            return ProfileSettingsErrorFragmentArgs(__error)
        }
    }
}
