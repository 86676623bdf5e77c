/*
 * Carries the one required error argument for the error dialog between navigation and stored
 * state. toBundle and toSavedStateHandle write the error under the key "error". They choose
 * Parcelable or Serializable storage by checking the BaseErrorInformation class at run time.
 * fromBundle and fromSavedStateHandle read that key back and reject a missing or null value with
 * IllegalArgumentException. The view model builds its error through fromSavedStateHandle, so the
 * key written here must match the key read there.
 */
package com.renlabex.education.android.ui.show

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import com.renlabex.common.android.ui.base.viewmodel.error.BaseErrorInformation
import java.io.Serializable

data class BaseErrorDialogFragmentArgs(
  val error: BaseErrorInformation
) : NavArgs {
    fun toBundle(): Bundle {
        val __result = Bundle()
        // The check is made on the declared class, not on the runtime object, so every instance
        // takes the same branch; Parcelable wins when the class implements both interfaces.
        if (Parcelable::class.java.isAssignableFrom(BaseErrorInformation::class.java)) {
            __result.putParcelable("error", this.error as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(BaseErrorInformation::class.java)) {
            __result.putSerializable("error", this.error as Serializable)
        } else {
            // Reached only when BaseErrorInformation implements neither interface, since neither
            // Bundle method could then store the value.
            throw UnsupportedOperationException(BaseErrorInformation::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum.")
        }
        return __result
    }

    /**
     * Uses the same branch order as toBundle, so a value stored here takes the same
     * Parcelable-or-Serializable path as one stored in a Bundle.
     */
    fun toSavedStateHandle(): SavedStateHandle {
        val __result = SavedStateHandle()
        if (Parcelable::class.java.isAssignableFrom(BaseErrorInformation::class.java)) {
            __result.set("error", this.error as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(BaseErrorInformation::class.java)) {
            __result.set("error", this.error as Serializable)
        } else {
            throw UnsupportedOperationException(BaseErrorInformation::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum.")
        }
        return __result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): BaseErrorDialogFragmentArgs {
            // The class loader is set before reading so that the stored object's class can be
            // resolved when the Bundle is unparcelled.
            bundle.setClassLoader(BaseErrorDialogFragmentArgs::class.java.classLoader)
            val __error : BaseErrorInformation?
            if (bundle.containsKey("error")) {
                if (Parcelable::class.java.isAssignableFrom(BaseErrorInformation::class.java) ||
                        Serializable::class.java.isAssignableFrom(BaseErrorInformation::class.java)) {
                    // Bundle.get returns an untyped value, so a value of some other type under
                    // "error" fails this cast with ClassCastException.
                    __error = bundle.get("error") as BaseErrorInformation?
                } else {
                    throw UnsupportedOperationException(BaseErrorInformation::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                // A key that is present but holds null is rejected, because the error property is
                // non-null.
                if (__error == null) {
                    throw  IllegalArgumentException("Argument \"error\" is marked as non-null but was passed a null value.")
                }
            } else {
                // There is no default value, so a Bundle without the key is an error rather than
                // yielding empty arguments.
                throw  IllegalArgumentException("Required argument \"error\" is missing and does not have an android:defaultValue")
            }
            return BaseErrorDialogFragmentArgs(__error)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): BaseErrorDialogFragmentArgs {
            val __error : BaseErrorInformation?
            if (savedStateHandle.contains("error")) {
                if (Parcelable::class.java.isAssignableFrom(BaseErrorInformation::class.java) ||
                        Serializable::class.java.isAssignableFrom(BaseErrorInformation::class.java)) {
                    // The typed get casts the stored value, so the same type rules hold as in
                    // fromBundle, but without setting a class loader first.
                    __error = savedStateHandle.get<BaseErrorInformation?>("error")
                } else {
                    throw UnsupportedOperationException(BaseErrorInformation::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                if (__error == null) {
                    throw  IllegalArgumentException("Argument \"error\" is marked as non-null but was passed a null value")
                }
            } else {
                throw  IllegalArgumentException("Required argument \"error\" is missing and does not have an android:defaultValue")
            }
            return BaseErrorDialogFragmentArgs(__error)
        }
    }
}
