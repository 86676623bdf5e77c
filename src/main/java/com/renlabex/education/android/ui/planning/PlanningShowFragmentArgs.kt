/*
 * Holds the one required LorbeTraDescriptor argument for the planning show screen and converts it
 * to and from a Bundle or a SavedStateHandle. When writing, the descriptor is stored as Parcelable
 * if its class implements Parcelable, as Serializable otherwise, and an
 * UnsupportedOperationException is thrown if it implements neither. When reading, the same type
 * check runs, then the key must be present and its value non-null. Both directions use the key
 * "lorbeTraDescriptor", so toBundle pairs with fromBundle and toSavedStateHandle pairs with
 * fromSavedStateHandle.
 */
package com.renlabex.education.android.ui.planning

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import com.renlabex.common.android.data.service.feature.lorbetra.entity.LorbeTraDescriptor
import java.io.Serializable

data class PlanningShowFragmentArgs(
    val lorbeTraDescriptor: LorbeTraDescriptor
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        // The check looks at the declared class, not the instance, so every call takes the same
        // branch, and Parcelable wins if the class implements both interfaces.
        if (Parcelable::class.java.isAssignableFrom(LorbeTraDescriptor::class.java)) {
            result.putParcelable("lorbeTraDescriptor",
            this.lorbeTraDescriptor as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(LorbeTraDescriptor::class.java)) {
            result.putSerializable("lorbeTraDescriptor",
            this.lorbeTraDescriptor as Serializable)
        } else {
            // The exception is thrown before anything is stored, so a partly filled Bundle is
            // never returned.
            throw UnsupportedOperationException(LorbeTraDescriptor::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
    }

    /**
     * This mirrors toBundle for a SavedStateHandle and uses the same key, so fromSavedStateHandle
     * can read the result back.
     */
    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        if (Parcelable::class.java.isAssignableFrom(LorbeTraDescriptor::class.java)) {
            result.set("lorbeTraDescriptor", this.lorbeTraDescriptor as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(LorbeTraDescriptor::class.java)) {
            result.set("lorbeTraDescriptor", this.lorbeTraDescriptor as Serializable)
        } else {
            throw UnsupportedOperationException(LorbeTraDescriptor::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): PlanningShowFragmentArgs {
            // The class loader is set before any read, which lets the Bundle unmarshal the
            // descriptor's own class.
            bundle.setClassLoader(PlanningShowFragmentArgs::class.java.classLoader)
            val __lorbeTraDescriptor : LorbeTraDescriptor
            // The checks run in this order: a missing key gives IllegalArgumentException, an
            // unsupported type gives UnsupportedOperationException, and a stored null gives
            // IllegalArgumentException.
            if (bundle.containsKey("lorbeTraDescriptor")) {
                if (Parcelable::class.java.isAssignableFrom(LorbeTraDescriptor::class.java) ||
                        Serializable::class.java.isAssignableFrom(LorbeTraDescriptor::class.java)) {
                    // Bundle.get returns the stored object however it was written, so one cast
                    // covers both the Parcelable and the Serializable form. A value of some other
                    // type fails the cast with ClassCastException instead of the null message.
                    __lorbeTraDescriptor =
                            bundle.get("lorbeTraDescriptor") as LorbeTraDescriptor?
                            ?: throw IllegalArgumentException("Argument"
                            + " \"lorbeTraDescriptor\" is marked as non-null but was passed a null"
                            + " value.")
                } else {
                    throw UnsupportedOperationException(LorbeTraDescriptor::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"lorbeTraDescriptor\" is"
                        + " missing and does not have an android:defaultValue")
            }
            return PlanningShowFragmentArgs(__lorbeTraDescriptor)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): PlanningShowFragmentArgs {
            // The variable is nullable because the handle's get can return null; the explicit
            // check below narrows it so the constructor receives a non-null value.
            val __lorbeTraDescriptor : LorbeTraDescriptor?
            if (savedStateHandle.contains("lorbeTraDescriptor")) {
                if (Parcelable::class.java.isAssignableFrom(LorbeTraDescriptor::class.java) ||
                        Serializable::class.java.isAssignableFrom(LorbeTraDescriptor::class.java)) {
                    __lorbeTraDescriptor =
                            savedStateHandle.get<LorbeTraDescriptor?>("lorbeTraDescriptor")
                    if (__lorbeTraDescriptor == null) {
                        throw IllegalArgumentException("Argument \"lorbeTraDescriptor\" is marked as non-null but was passed a null value")
                    }
                } else {
                    throw UnsupportedOperationException(LorbeTraDescriptor::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"lorbeTraDescriptor\" is missing and does not have an android:defaultValue")
            }
            // Reaching this line means the key was present, the type check passed and the value
            // was non-null.
            return PlanningShowFragmentArgs(__lorbeTraDescriptor)
        }
    }
}
