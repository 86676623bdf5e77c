/*
 * Converts the show screen's arguments to and from a Bundle and a SavedStateHandle under the keys
 * "valvoLiaDescriptor" and "nestedInDialog". The write methods store the descriptor as Parcelable
 * if its class implements that, else as Serializable, else they throw. The read methods accept
 * either stored form. They demand a non-null descriptor and fall back to false when nestedInDialog
 * is absent, so a write followed by a read gives back equal arguments.
 */
package com.renlabex.education.android.ui.editor.valvoLia

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import com.renlabex.education.android.data.service.feature.valvolia.entity.ValvoLiaDescriptor
import java.io.Serializable

/**
 * Arguments for the learning tag show screen; valvoLiaDescriptor is required and nestedInDialog
 * defaults to false when absent.
 */
data class ValvoLiaShowFragmentArgs(
    val valvoLiaDescriptor: ValvoLiaDescriptor,
    val nestedInDialog: Boolean = false
) : NavArgs {
    /**
     * Parcelable is tested before Serializable, so a descriptor class implementing both goes
     * through putParcelable. The test looks at the class, not the value, so every call takes the
     * same branch.
     */
    @Suppress("CAST_NEVER_SUCCEEDS")
    fun toBundle(): Bundle {
        val result = Bundle()
        if (Parcelable::class.java.isAssignableFrom(ValvoLiaDescriptor::class.java)) {
            result.putParcelable("valvoLiaDescriptor", this.valvoLiaDescriptor as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(ValvoLiaDescriptor::class.java)) {
            result.putSerializable("valvoLiaDescriptor",
                    this.valvoLiaDescriptor as Serializable)
        } else {
            // Reached only when the descriptor class implements neither interface; no Bundle is
            // returned then.
            throw UnsupportedOperationException(ValvoLiaDescriptor::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum.")
        }
        result.putBoolean("nestedInDialog", this.nestedInDialog)
        return result
    }

    /**
     * Uses the same keys and the same Parcelable-first order as toBundle, so fromSavedStateHandle
     * can read the result back.
     */
    @Suppress("CAST_NEVER_SUCCEEDS")
    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        if (Parcelable::class.java.isAssignableFrom(ValvoLiaDescriptor::class.java)) {
            result.set("valvoLiaDescriptor", this.valvoLiaDescriptor as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(ValvoLiaDescriptor::class.java)) {
            result.set("valvoLiaDescriptor", this.valvoLiaDescriptor as Serializable)
        } else {
            throw UnsupportedOperationException(ValvoLiaDescriptor::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum.")
        }
        result.set("nestedInDialog", this.nestedInDialog)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ValvoLiaShowFragmentArgs {
            // The class loader is set before any read so the Bundle can rebuild the descriptor
            // with this app's classes.
            bundle.classLoader = ValvoLiaShowFragmentArgs::class.java.classLoader
            val __valvoLiaDescriptor : ValvoLiaDescriptor?
            if (bundle.containsKey("valvoLiaDescriptor")) {
                if (Parcelable::class.java.isAssignableFrom(ValvoLiaDescriptor::class.java) ||
                        Serializable::class.java.isAssignableFrom(ValvoLiaDescriptor::class.java)) {
                    // bundle.get returns whichever form was stored. The nullable cast yields null
                    // for a stored null and throws ClassCastException if the key holds some other
                    // type.
                    __valvoLiaDescriptor = bundle.get("valvoLiaDescriptor") as ValvoLiaDescriptor?
                } else {
                    throw UnsupportedOperationException(ValvoLiaDescriptor::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                // A key that is present but holds null is rejected, just as a missing key is,
                // because the constructor needs a non-null descriptor.
                if (__valvoLiaDescriptor == null) {
                    throw IllegalArgumentException("Argument \"valvoLiaDescriptor\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"valvoLiaDescriptor\" is missing and does not have an android:defaultValue")
            }
            val __nestedInDialog : Boolean
            // For example, a Bundle holding only the descriptor takes the else branch and gives
            // nestedInDialog = false, the same default as the constructor.
            if (bundle.containsKey("nestedInDialog")) {
                __nestedInDialog = bundle.getBoolean("nestedInDialog")
            } else {
                __nestedInDialog = false
            }
            return ValvoLiaShowFragmentArgs(__valvoLiaDescriptor, __nestedInDialog)
        }

        /**
         * Unlike fromBundle, this sets no class loader, and it checks nestedInDialog for null
         * instead of reading it as a primitive.
         */
        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle):
                ValvoLiaShowFragmentArgs {
            val __valvoLiaDescriptor : ValvoLiaDescriptor?
            if (savedStateHandle.contains("valvoLiaDescriptor")) {
                if (Parcelable::class.java.isAssignableFrom(ValvoLiaDescriptor::class.java) ||
                        Serializable::class.java.isAssignableFrom(ValvoLiaDescriptor::class.java)) {
                    __valvoLiaDescriptor = savedStateHandle.get<ValvoLiaDescriptor?>("valvoLiaDescriptor")
                } else {
                    throw UnsupportedOperationException(ValvoLiaDescriptor::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                if (__valvoLiaDescriptor == null) {
                    throw IllegalArgumentException("Argument " +
                            "\"valvoLiaDescriptor\" is marked as non-null but was passed a null value")
                }
            } else {
                throw IllegalArgumentException("Required argument \"valvoLiaDescriptor\" " +
                        "is missing and does not have an android:defaultValue")
            }
            val __nestedInDialog : Boolean?
            if (savedStateHandle.contains("nestedInDialog")) {
                // get<Boolean?> returns null when the key was set to null, which getBoolean could
                // not report, so that case throws below.
                __nestedInDialog = savedStateHandle.get<Boolean?>("nestedInDialog")
                if (__nestedInDialog == null) {
                    throw IllegalArgumentException("Argument \"nestedInDialog\" of type boolean does not support null values")
                }
            } else {
                __nestedInDialog = false
            }
            return ValvoLiaShowFragmentArgs(__valvoLiaDescriptor, __nestedInDialog)
        }
    }
}
