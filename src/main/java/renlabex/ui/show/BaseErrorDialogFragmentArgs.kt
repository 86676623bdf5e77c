/*
 * Moves the error dialog's one required argument between a typed object and a Bundle or
 * SavedStateHandle. toBundle and toSavedStateHandle write it under the key "error", and fromBundle
 * and fromSavedStateHandle read it back under the same key, so all four must keep that key. Each
 * path checks at runtime whether BaseErrorInformation is Parcelable or Serializable, and throws
 * UnsupportedOperationException if it is neither. When reading, a missing key and a null value
 * each throw IllegalArgumentException, with different messages.
 */
package renlabex.ui.show

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import java.io.Serializable
import renlabex.ui.base.viewmodel.error.BaseErrorInformation

data class BaseErrorDialogFragmentArgs(
    val error: BaseErrorInformation
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        // The check looks at the declared class, not at the instance, so every call takes the same
        // branch; if the class is both Parcelable and Serializable, the Parcelable branch wins.
        if (Parcelable::class.java.isAssignableFrom(BaseErrorInformation::class.java)) {
            result.putParcelable("error", this.error as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(BaseErrorInformation::class.java)) {
            result.putSerializable("error", this.error as Serializable)
        } else {
            throw UnsupportedOperationException(BaseErrorInformation::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
    }

    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        if (Parcelable::class.java.isAssignableFrom(BaseErrorInformation::class.java)) {
            result.set("error", this.error as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(BaseErrorInformation::class.java)) {
            result.set("error", this.error as Serializable)
        } else {
            throw UnsupportedOperationException(BaseErrorInformation::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): BaseErrorDialogFragmentArgs {
            // The class loader is set before any read, so a parcelled value can be rebuilt with
            // this code's classes.
            bundle.setClassLoader(BaseErrorDialogFragmentArgs::class.java.classLoader)
            val `__error`: BaseErrorInformation?
            if (bundle.containsKey("error")) {
                if (Parcelable::class.java.isAssignableFrom(BaseErrorInformation::class.java) ||
                        Serializable::class.java.isAssignableFrom(BaseErrorInformation::class.java)) {
                    // The cast is to the nullable type, so a stored null passes the cast and is
                    // caught by the null check below.
                    `__error` = bundle.get("error") as BaseErrorInformation?
                } else {
                    throw UnsupportedOperationException(BaseErrorInformation::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                if (`__error` == null) {
                    throw IllegalArgumentException("Argument \"error\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"error\" is missing and does not have an android:defaultValue")
            }
            return BaseErrorDialogFragmentArgs(__error)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle):
                BaseErrorDialogFragmentArgs {
            val `__error`: BaseErrorInformation?
            if (savedStateHandle.contains("error")) {
                if (Parcelable::class.java.isAssignableFrom(BaseErrorInformation::class.java) ||
                        Serializable::class.java.isAssignableFrom(BaseErrorInformation::class.java)) {
                    // get is typed to the nullable class, so a stored null also reaches the null
                    // check here.
                    `__error` = savedStateHandle.get<BaseErrorInformation?>("error")
                } else {
                    throw UnsupportedOperationException(BaseErrorInformation::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                if (`__error` == null) {
                    throw IllegalArgumentException("Argument \"error\" is marked as non-null but was passed a null value")
                }
            } else {
                throw IllegalArgumentException("Required argument \"error\" is missing and does not have an android:defaultValue")
            }
            return BaseErrorDialogFragmentArgs(__error)
        }
    }
}
