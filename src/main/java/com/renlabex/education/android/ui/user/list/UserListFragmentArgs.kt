/*
 * Holds the single required navigation argument, type, and converts it to and from a Bundle or a
 * SavedStateHandle under the key "type". The writers store the value as Parcelable when
 * UserListType is a Parcelable class, otherwise as Serializable, and throw
 * UnsupportedOperationException if it is neither. The readers check the same class support and
 * also require the key to be present with a non-null value, throwing IllegalArgumentException
 * otherwise. A value written by toBundle or toSavedStateHandle can be read back with the matching
 * companion function.
 */
package com.renlabex.education.android.ui.user.list

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import java.io.Serializable

data class UserListFragmentArgs(
    val type: UserListType
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        // The check is made on the declared class UserListType, not on the runtime value, so every
        // instance takes the same branch. Parcelable wins when the class is both Parcelable and
        // Serializable.
        if (Parcelable::class.java.isAssignableFrom(UserListType::class.java)) {
            result.putParcelable("type", this.type as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(UserListType::class.java)) {
            result.putSerializable("type", this.type as Serializable)
        } else {
            throw UnsupportedOperationException(UserListType::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
    }

    /**
     * This follows the same Parcelable-then-Serializable order as toBundle, so both forms store
     * the argument the same way.
     */
    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        if (Parcelable::class.java.isAssignableFrom(UserListType::class.java)) {
            result.set("type", this.type as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(UserListType::class.java)) {
            result.set("type", this.type as Serializable)
        } else {
            throw UnsupportedOperationException(UserListType::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
    }

    @Suppress("DEPRECATION")
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): UserListFragmentArgs {
            // Setting the class loader lets the bundle rebuild the stored Parcelable or
            // Serializable using the app's own classes.
            bundle.setClassLoader(UserListFragmentArgs::class.java.classLoader)
            val __type : UserListType?
            if (bundle.containsKey("type")) {
                if (Parcelable::class.java.isAssignableFrom(UserListType::class.java) ||
                        Serializable::class.java.isAssignableFrom(UserListType::class.java)) {
                    // Casting to the nullable type lets a stored null get past this line and reach
                    // the explicit null check below with a clear message. A non-null value of
                    // another type would still fail here with a ClassCastException.
                    __type = bundle.get("type") as UserListType?
                } else {
                    throw UnsupportedOperationException(UserListType::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                if (__type == null) {
                    throw IllegalArgumentException("Argument \"type\" is marked as non-null but " +
                            "was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"type\" is missing and does " +
                        "not have an android:defaultValue")
            }
            return UserListFragmentArgs(__type)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): UserListFragmentArgs {
            val __type : UserListType?
            if (savedStateHandle.contains("type")) {
                if (Parcelable::class.java.isAssignableFrom(UserListType::class.java) ||
                        Serializable::class.java.isAssignableFrom(UserListType::class.java)) {
                    __type = savedStateHandle.get<UserListType?>("type")
                } else {
                    throw UnsupportedOperationException(UserListType::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                if (__type == null) {
                    throw IllegalArgumentException("Argument \"type\" is marked as non-null but " +
                            "was passed a null value")
                }
            } else {
                throw IllegalArgumentException("Required argument \"type\" is missing and does " +
                        "not have an android:defaultValue")
            }
            return UserListFragmentArgs(__type)
        }
    }
}
