/*
 * Carries the kiosk home screen's two string arguments, parentName and userId, between a
 * navigation Bundle or SavedStateHandle and a typed data class. toBundle and toSavedStateHandle
 * write both values under fixed keys, and fromBundle and fromSavedStateHandle read them back under
 * the same keys, so those key strings must match on both sides. Reading throws
 * IllegalArgumentException when either key is absent or holds null.
 */
package renlabex.ui.settings.attendancekiosk.fragments.home

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class KioskHomeFragmentArgs(
    val parentName: String,
    val userId: String
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putString("parentName", this.parentName)
        result.putString("userId", this.userId)
        return result
    }

    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        result["parentName"] = this.parentName
        result["userId"] = this.userId
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): KioskHomeFragmentArgs {
            // Sets the bundle's class loader to the one that loaded this class before any value is
            // read.
            bundle.setClassLoader(KioskHomeFragmentArgs::class.java.classLoader)
            val __parentName : String?
            if (bundle.containsKey("parentName")) {
                __parentName = bundle.getString("parentName")
                // A key that is present but holds null is rejected separately from a missing key,
                // so both cases throw IllegalArgumentException but with different messages.
                if (__parentName == null) {
                    throw IllegalArgumentException("Argument \"parentName\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"parentName\" is missing and does not have an android:defaultValue")
            }
            val __userId : String?
            if (bundle.containsKey("userId")) {
                __userId = bundle.getString("userId")
                if (__userId == null) {
                    throw IllegalArgumentException("Argument \"userId\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"userId\" is missing and does not have an android:defaultValue")
            }
            // Both values are non-null here because every missing or null path above throws.
            // parentName is checked first, so a bundle missing both keys reports parentName.
            return KioskHomeFragmentArgs(__parentName, __userId)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): KioskHomeFragmentArgs {
            val __parentName : String?
            if (savedStateHandle.contains("parentName")) {
                __parentName = savedStateHandle["parentName"]
                if (__parentName == null) {
                    throw IllegalArgumentException("Argument \"parentName\" is marked as non-null but was passed a null value")
                }
            } else {
                throw IllegalArgumentException("Required argument \"parentName\" is missing and does not have an android:defaultValue")
            }
            val __userId : String?
            if (savedStateHandle.contains("userId")) {
                __userId = savedStateHandle["userId"]
                if (__userId == null) {
                    throw IllegalArgumentException("Argument \"userId\" is marked as non-null but was passed a null value")
                }
            } else {
                throw IllegalArgumentException("Required argument \"userId\" is missing and does not have an android:defaultValue")
            }
            // Unlike fromBundle, no class loader is set here, and values are read straight from
            // the handle.
            return KioskHomeFragmentArgs(__parentName, __userId)
        }
    }
}
