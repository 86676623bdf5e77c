/*
 * Carries the single required lorbeTraDescriptor argument for the planning show screen, in two
 * forms: a Bundle and a SavedStateHandle. Writers and readers use the same key string. Each
 * direction checks at run time whether LorbeTraDescriptor is Parcelable or Serializable to choose
 * how the value is stored. Readers throw IllegalArgumentException when the key is absent or holds
 * null, and throw UnsupportedOperationException when the type is neither, so a bad argument fails
 * as soon as it is read.
 */
package com.renlabex.education.android.ui.planning

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import com.renlabex.common.android.data.service.feature.lorbetra.entity.LorbeTraDescriptor
import java.io.Serializable

/**
 * Navigation arguments for the planning show screen; lorbeTraDescriptor is required and
 * non-null.
 */
data class PlanningShowActivityArgs(
    val lorbeTraDescriptor: LorbeTraDescriptor
) : NavArgs {
    /**
     * Parcelable is checked before Serializable, so a type implementing both is stored with
     * putParcelable. The key must match the one fromBundle reads.
     */
    fun toBundle(): Bundle {
        val result = Bundle()
        if (Parcelable::class.java.isAssignableFrom(LorbeTraDescriptor::class.java)) {
            result.putParcelable(
                "lorbeTraDescriptor", this.lorbeTraDescriptor as Parcelable
            )
        } else if (Serializable::class.java.isAssignableFrom(LorbeTraDescriptor::class.java)) {
            result.putSerializable(
                "lorbeTraDescriptor", this.lorbeTraDescriptor as Serializable
            )
        } else {
            throw UnsupportedOperationException(
                LorbeTraDescriptor::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum."
            )
        }
        return result
    }

    /**
     * Mirrors toBundle for a SavedStateHandle, with the same Parcelable-first order and the same
     * key, so fromSavedStateHandle can read the value back.
     */
    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        if (Parcelable::class.java.isAssignableFrom(LorbeTraDescriptor::class.java)) {
            result.set("lorbeTraDescriptor", this.lorbeTraDescriptor as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(LorbeTraDescriptor::class.java)) {
            result.set("lorbeTraDescriptor", this.lorbeTraDescriptor as Serializable)
        } else {
            throw UnsupportedOperationException(
                LorbeTraDescriptor::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum."
            )
        }
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): PlanningShowActivityArgs {
            // Setting the class loader before reading lets the bundle unparcel LorbeTraDescriptor
            // with the loader that loaded this class, rather than a default that may not find app
            // classes.
            bundle.classLoader = PlanningShowActivityArgs::class.java.classLoader
            val __lorbeTraDescriptor : LorbeTraDescriptor?
            if (bundle.containsKey("lorbeTraDescriptor")) {
                if (Parcelable::class.java.isAssignableFrom(LorbeTraDescriptor::class.java) ||
                        Serializable::class.java.isAssignableFrom(LorbeTraDescriptor::class.java)) {
                    // bundle.get returns the raw stored object. The nullable cast lets null
                    // through to the next check, and a different type stored under the key throws
                    // ClassCastException.
                    __lorbeTraDescriptor =
                        bundle.get("lorbeTraDescriptor") as LorbeTraDescriptor?
                } else {
                    throw UnsupportedOperationException(
                        LorbeTraDescriptor::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum."
                    )
                }
                // Because the argument has no default, a key that is present but holds null is
                // rejected, with a message separate from the one for a missing key.
                if (__lorbeTraDescriptor == null) {
                    throw IllegalArgumentException("Argument \"lorbeTraDescriptor\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"lorbeTraDescriptor\" is missing and does not have an android:defaultValue")
            }
            return PlanningShowActivityArgs(__lorbeTraDescriptor)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle):
            PlanningShowActivityArgs {
            // Uses the same order of checks as fromBundle: a missing key, then an unsupported
            // type, then a null value each throw.
            val __lorbeTraDescriptor : LorbeTraDescriptor?
            if (savedStateHandle.contains("lorbeTraDescriptor")) {
                if (Parcelable::class.java.isAssignableFrom(LorbeTraDescriptor::class.java) ||
                        Serializable::class.java.isAssignableFrom(LorbeTraDescriptor::class.java)) {
                    __lorbeTraDescriptor =
                        savedStateHandle.get<LorbeTraDescriptor?>("lorbeTraDescriptor")
                } else {
                    throw UnsupportedOperationException(
                        LorbeTraDescriptor::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum."
                    )
                }
                if (__lorbeTraDescriptor == null) {
                    throw IllegalArgumentException("Argument \"lorbeTraDescriptor\" is marked as non-null but was passed a null value")
                }
            } else {
                throw IllegalArgumentException("Required argument \"lorbeTraDescriptor\" is missing and does not have an android:defaultValue")
            }
            return PlanningShowActivityArgs(__lorbeTraDescriptor)
        }
    }
}
