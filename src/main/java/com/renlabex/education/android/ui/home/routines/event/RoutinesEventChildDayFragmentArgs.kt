/*
 * Converts the child-day routines screen's arguments between a typed value and Android's two
 * key-value containers, a Bundle and a SavedStateHandle. Writers and readers share the keys
 * "childDay" and "nestedInDialog", so those strings must match across all four methods. On read,
 * the ChildDay is required and the flag falls back to false when absent.
 */
package com.renlabex.education.android.ui.home.routines.event

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import java.io.Serializable

data class RoutinesEventChildDayFragmentArgs(
    val childDay: RoutinesEventIndexType.ChildDay,
    val nestedInDialog: Boolean = false
) : NavArgs {
    /**
     * The suppression covers the casts below. At run time only the branch whose isAssignableFrom
     * check passes makes its cast, so a Parcelable ChildDay goes through putParcelable and never
     * reaches the Serializable path.
     */
    @Suppress("CAST_NEVER_SUCCEEDS")
    fun toBundle(): Bundle {
        val result = Bundle()
        if (Parcelable::class.java.isAssignableFrom(RoutinesEventIndexType.ChildDay::class.java)) {
            result.putParcelable("childDay", this.childDay as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(RoutinesEventIndexType.ChildDay::class.java)) {
            result.putSerializable("childDay", this.childDay as Serializable)
        } else {
            // This is reached only if ChildDay implements neither interface; the check is on the
            // class, so every instance fails the same way.
            throw UnsupportedOperationException(RoutinesEventIndexType.ChildDay::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
        }
        result.putBoolean("nestedInDialog", this.nestedInDialog)
        return result
    }

    /**
     * This mirrors toBundle, with the same keys and the same Parcelable-then-Serializable order,
     * so a handle built here reads back through fromSavedStateHandle.
     */
    @Suppress("CAST_NEVER_SUCCEEDS")
    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        if (Parcelable::class.java.isAssignableFrom(RoutinesEventIndexType.ChildDay::class.java)) {
            result.set("childDay", this.childDay as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(RoutinesEventIndexType.ChildDay::class.java)) {
            result.set("childDay", this.childDay as Serializable)
        } else {
            throw UnsupportedOperationException(RoutinesEventIndexType.ChildDay::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
        }
        result.set("nestedInDialog", this.nestedInDialog)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): RoutinesEventChildDayFragmentArgs {
            // Parcelable entries are unmarshalled with the bundle's class loader; setting it to
            // this class's loader lets the ChildDay class be resolved.
            bundle.classLoader = RoutinesEventChildDayFragmentArgs::class.java.classLoader
            val __childDay : RoutinesEventIndexType.ChildDay?
            if (bundle.containsKey("childDay")) {
                if (Parcelable::class.java.isAssignableFrom(RoutinesEventIndexType.ChildDay::class.java) ||
                        Serializable::class.java.isAssignableFrom(RoutinesEventIndexType.ChildDay::class.java)) {
                    // A key stored with a null value passes containsKey but yields null here, and
                    // the next check rejects it.
                    __childDay = bundle.get("childDay") as RoutinesEventIndexType.ChildDay?
                } else {
                    throw UnsupportedOperationException(RoutinesEventIndexType.ChildDay::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
                if (__childDay == null) {
                    throw IllegalArgumentException("Argument \"childDay\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"childDay\" is missing and does not have an android:defaultValue")
            }
            val nestedInDialog : Boolean
            if (bundle.containsKey("nestedInDialog")) {
                // getBoolean returns false when the stored value is not a Boolean, so a mistyped
                // entry reads as false instead of failing.
                nestedInDialog = bundle.getBoolean("nestedInDialog")
            } else {
                nestedInDialog = false
            }
            return RoutinesEventChildDayFragmentArgs(__childDay, nestedInDialog)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): RoutinesEventChildDayFragmentArgs {
            val __childDay : RoutinesEventIndexType.ChildDay?
            if (savedStateHandle.contains("childDay")) {
                if (Parcelable::class.java.isAssignableFrom(RoutinesEventIndexType.ChildDay::class.java) ||
                        Serializable::class.java.isAssignableFrom(RoutinesEventIndexType.ChildDay::class.java)) {
                    __childDay = savedStateHandle.get<RoutinesEventIndexType.ChildDay?>("childDay")
                } else {
                    throw UnsupportedOperationException(RoutinesEventIndexType.ChildDay::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
                if (__childDay == null) {
                    throw IllegalArgumentException("Argument \"childDay\" is marked as non-null but was passed a null value")
                }
            } else {
                throw IllegalArgumentException("Required argument \"childDay\" is missing and does not have an android:defaultValue")
            }
            val nestedInDialog : Boolean?
            if (savedStateHandle.contains("nestedInDialog")) {
                nestedInDialog = savedStateHandle.get<Boolean?>("nestedInDialog")
                // Unlike fromBundle, a present key with a null value is an error here. For
                // example, a handle holding nestedInDialog = null throws, while one without the
                // key yields false.
                if (nestedInDialog == null) {
                    throw IllegalArgumentException("Argument \"nestedInDialog\" of type boolean does not support null values")
                }
            } else {
                nestedInDialog = false
            }
            return RoutinesEventChildDayFragmentArgs(__childDay, nestedInDialog)
        }
    }
}
