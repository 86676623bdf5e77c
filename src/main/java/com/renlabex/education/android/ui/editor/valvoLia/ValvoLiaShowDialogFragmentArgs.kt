/*
 * Moves the show dialog's single descriptor argument between the typed arguments object and the
 * two storage forms, Bundle and SavedStateHandle. The two writers and the two readers all use one
 * key string, so that string must match in all four. Each method inspects the descriptor's class
 * at runtime and picks Parcelable before Serializable. If the class implements neither interface,
 * every method throws UnsupportedOperationException. The readers also throw
 * IllegalArgumentException when the key is absent or its value is null.
 */
package com.renlabex.education.android.ui.editor.valvoLia

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import com.renlabex.education.android.data.service.feature.valvolia.entity.ValvoLiaDescriptor
import java.io.Serializable
import kotlin.jvm.JvmStatic

/**
 * Arguments for the learning tag show dialog, carrying one required, non-null descriptor under the
 * key "valvoLiaDescriptor".
 */
data class ValvoLiaShowDialogFragmentArgs(
    val valvoLiaDescriptor: ValvoLiaDescriptor
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        // Parcelable is tested first, so a descriptor that implements both interfaces is stored as
        // a Parcelable.
        if (Parcelable::class.java.isAssignableFrom(ValvoLiaDescriptor::class.java)) {
            result.putParcelable("valvoLiaDescriptor", this.valvoLiaDescriptor as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(ValvoLiaDescriptor::class.java)) {
            result.putSerializable("valvoLiaDescriptor", this.valvoLiaDescriptor as Serializable)
        } else {
            // This is reached only if ValvoLiaDescriptor implements neither interface, and then
            // it fails on every call.
            throw UnsupportedOperationException(ValvoLiaDescriptor::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
    }

    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        if (Parcelable::class.java.isAssignableFrom(ValvoLiaDescriptor::class.java)) {
            // SavedStateHandle.set accepts both forms as plain values, so the cast here only
            // follows the same branch choice as toBundle.
            result.set("valvoLiaDescriptor", this.valvoLiaDescriptor as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(ValvoLiaDescriptor::class.java)) {
            result.set("valvoLiaDescriptor", this.valvoLiaDescriptor as Serializable)
        } else {
            throw UnsupportedOperationException(ValvoLiaDescriptor::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ValvoLiaShowDialogFragmentArgs {
            // The bundle needs this class loader to unparcel the app's own descriptor class when
            // the value is read.
            bundle.setClassLoader(ValvoLiaShowDialogFragmentArgs::class.java.classLoader)
            // A missing key and a present key holding null are separate failures: the first throws
            // below, the second at the elvis check.
            if (bundle.containsKey("valvoLiaDescriptor")) {
                val valvoLiaDescriptor: ValvoLiaDescriptor
                if (Parcelable::class.java.isAssignableFrom(ValvoLiaDescriptor::class.java) || Serializable::class.java.isAssignableFrom(ValvoLiaDescriptor::class.java)) {
                    // The cast targets a nullable type so that a stored null reaches the elvis
                    // throw, while a value of another type fails here with ClassCastException.
                    valvoLiaDescriptor = bundle.get("valvoLiaDescriptor") as ValvoLiaDescriptor?
                            ?: throw IllegalArgumentException(
                                    "Argument \"valvoLiaDescriptor\" is marked as non-null but was passed a null value.")
                } else {
                    throw UnsupportedOperationException(ValvoLiaDescriptor::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                return ValvoLiaShowDialogFragmentArgs(valvoLiaDescriptor)
            } else {
                throw IllegalArgumentException(
                        "Required argument \"valvoLiaDescriptor\" is missing and does not have an android:defaultValue")
            }
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): ValvoLiaShowDialogFragmentArgs {
            // Unlike fromBundle, no class loader is set here, and contains checks only for the
            // key, not its value.
            if (savedStateHandle.contains("valvoLiaDescriptor")) {
                val valvoLiaDescriptor: ValvoLiaDescriptor
                if (Parcelable::class.java.isAssignableFrom(ValvoLiaDescriptor::class.java) || Serializable::class.java.isAssignableFrom(ValvoLiaDescriptor::class.java)) {
                    valvoLiaDescriptor = savedStateHandle.get<ValvoLiaDescriptor>("valvoLiaDescriptor")
                            ?: throw IllegalArgumentException(
                                    "Argument \"valvoLiaDescriptor\" is marked as non-null but was passed a null value")
                } else {
                    throw UnsupportedOperationException(ValvoLiaDescriptor::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                return ValvoLiaShowDialogFragmentArgs(valvoLiaDescriptor)
            } else {
                throw IllegalArgumentException(
                        "Required argument \"valvoLiaDescriptor\" is missing and does not have an android:defaultValue")
            }
        }
    }
}
