/*
 * Turns the single `displayName` argument into a typed object and back, reading from and writing
 * to either a `Bundle` or a `SavedStateHandle`. Both writers store the value under the key
 * "displayName". The companion readers look up that same key, so the key string must stay the same
 * in all four places. The readers fail with `IllegalArgumentException` rather than returning a
 * partly filled object.
 */
package renlabex.ui.educatorselector

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class ChangeAuthorConfirmDialogFragmentArgs(
  val displayName: String
) : NavArgs {
  fun toBundle(): Bundle {
    val result = Bundle()
    result.putString("displayName", this.displayName)
    return result
  }

  fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    result.set("displayName", this.displayName)
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): ChangeAuthorConfirmDialogFragmentArgs {
      // The class loader is set on the bundle before any read, so that values in it are
      // unmarshalled with this class's loader.
      bundle.setClassLoader(ChangeAuthorConfirmDialogFragmentArgs::class.java.classLoader)
      val __displayName : String?
      if (bundle.containsKey("displayName")) {
        __displayName = bundle.getString("displayName")
        // A key that is present but holds null, as after `putString("displayName", null)`, is
        // rejected here, so the presence check alone is not enough.
        if (__displayName == null) {
          throw IllegalArgumentException("Argument \"displayName\" is marked as non-null but was passed a null value.")
        }
      } else {
        // The argument has no default, so a bundle without the key cannot produce an instance.
        throw IllegalArgumentException("Required argument \"displayName\" is missing and does not have an android:defaultValue")
      }
      return ChangeAuthorConfirmDialogFragmentArgs(__displayName)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): ChangeAuthorConfirmDialogFragmentArgs {
      val __displayName : String?
      if (savedStateHandle.contains("displayName")) {
        // The value is read as `String?` through type inference, so a non-String value stored
        // under this key fails the cast rather than this null check.
        __displayName = savedStateHandle["displayName"]
        if (__displayName == null) {
          throw IllegalArgumentException("Argument \"displayName\" is marked as non-null but was passed a null value")
        }
      } else {
        throw IllegalArgumentException("Required argument \"displayName\" is missing and does not have an android:defaultValue")
      }
      return ChangeAuthorConfirmDialogFragmentArgs(__displayName)
    }
  }
}
