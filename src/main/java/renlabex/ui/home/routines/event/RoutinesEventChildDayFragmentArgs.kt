/*
 * Carries the arguments for the child-day routines event screen: a required ChildDay value and a
 * nestedInDialog flag that defaults to false. toBundle and toSavedStateHandle write both values
 * under the keys "childDay" and "nestedInDialog", and fromBundle and fromSavedStateHandle read
 * them back under the same keys, so the key strings must match on both sides. ChildDay is stored
 * as Parcelable if its class implements that, else as Serializable, else the call throws
 * UnsupportedOperationException. Reading throws IllegalArgumentException when childDay is absent
 * or null, while an absent flag yields false.
 */
package renlabex.ui.home.routines.event

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import java.io.Serializable

data class RoutinesEventChildDayFragmentArgs(
    val childDay: RoutinesEventIndexType.ChildDay,
    val nestedInDialog: Boolean = false
) : NavArgs {
    @Suppress("CAST_NEVER_SUCCEEDS")
    fun toBundle(): Bundle {
        val result = Bundle()
        // Parcelable is checked before Serializable, so a ChildDay type that implements both is
        // always stored as Parcelable.
        if (Parcelable::class.java.isAssignableFrom(RoutinesEventIndexType.ChildDay::class.java)) {
            result.putParcelable("childDay", this.childDay as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(RoutinesEventIndexType.ChildDay::class.java)) {
            result.putSerializable("childDay", this.childDay as Serializable)
        } else {
            throw UnsupportedOperationException(RoutinesEventIndexType.ChildDay::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
        }
        // The flag is written even when it equals the default, so readers always find the key
        // present.
        result.putBoolean("nestedInDialog", this.nestedInDialog)
        return result
    }
    @Suppress("CAST_NEVER_SUCCEEDS")
    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        // Uses the same Parcelable-then-Serializable order as toBundle, so both forms hold the
        // value as the same kind.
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
            // Sets the class loader before any read so that unparcelling the stored ChildDay uses
            // the loader that holds this app's classes.
            bundle.setClassLoader(RoutinesEventChildDayFragmentArgs::class.java.classLoader)
            val __childDay : RoutinesEventIndexType.ChildDay?
            if (bundle.containsKey("childDay")) {
                if (Parcelable::class.java.isAssignableFrom(RoutinesEventIndexType.ChildDay::class.java) || Serializable::class.java.isAssignableFrom(RoutinesEventIndexType.ChildDay::class.java)) {
                    // The value is read untyped and cast, so a stored null passes the cast and is
                    // caught by the null check that follows.
                    __childDay = bundle.get("childDay") as RoutinesEventIndexType.ChildDay?
                    if (__childDay == null) {
                        throw IllegalArgumentException("Argument \"childDay\" is marked as non-null but was passed a null value.")
                    }
                } else {
                    throw UnsupportedOperationException(RoutinesEventIndexType.ChildDay::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"childDay\" is missing and does not have an android:defaultValue")
            }
            val __nestedInDialog : Boolean
            // An absent key falls back to false, the same default as the constructor parameter.
            if (bundle.containsKey("nestedInDialog")) {
                __nestedInDialog = bundle.getBoolean("nestedInDialog")
            } else {
                __nestedInDialog = false
            }
            return RoutinesEventChildDayFragmentArgs(__childDay, __nestedInDialog)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): RoutinesEventChildDayFragmentArgs {
            val __childDay : RoutinesEventIndexType.ChildDay?
            if (savedStateHandle.contains("childDay")) {
                if (Parcelable::class.java.isAssignableFrom(RoutinesEventIndexType.ChildDay::class.java) || Serializable::class.java.isAssignableFrom(RoutinesEventIndexType.ChildDay::class.java)) {
                    // Unlike fromBundle, no class loader is set here, because the handle already
                    // holds the object itself.
                    __childDay = savedStateHandle["childDay"]
                    if (__childDay == null) {
                        throw IllegalArgumentException("Argument \"childDay\" is marked as non-null but was passed a null value")
                    }
                } else {
                    throw UnsupportedOperationException(RoutinesEventIndexType.ChildDay::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"childDay\" is missing and does not have an android:defaultValue")
            }
            // Declared nullable because a SavedStateHandle lookup can return null even when the
            // key is present.
            val __nestedInDialog : Boolean?
            if (savedStateHandle.contains("nestedInDialog")) {
                __nestedInDialog = savedStateHandle["nestedInDialog"]
                // Unlike fromBundle, a present key holding null is rejected for the flag as well
                // as for childDay.
                if (__nestedInDialog == null) {
                    throw IllegalArgumentException("Argument \"nestedInDialog\" of type boolean does not support null values")
                }
            } else {
                __nestedInDialog = false
            }
            return RoutinesEventChildDayFragmentArgs(__childDay, __nestedInDialog)
        }
    }
}
