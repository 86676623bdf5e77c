/*
 * Holds the single String argument displayName for the confirm dialog and moves it to and from a
 * Bundle or a SavedStateHandle under the key displayName. Both readers require the key to be
 * present and its value non-null, and throw IllegalArgumentException otherwise. A value written by
 * toBundle therefore reads back through fromBundle as an equal instance.
 */
package com.renlabex.education.android.ui.educatorselector

import android.os.Bundle

import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class ChangeAuthorConfirmDialogFragmentArgs(
  val displayName: String
) : NavArgs {
  @Suppress("CAST_NEVER_SUCCEEDS")
  fun toBundle(): Bundle {
    val result = Bundle()
    result.putString("displayName", this.displayName)
    return result
  }

  @Suppress("CAST_NEVER_SUCCEEDS")
  fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    result["displayName"] = this.displayName
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): ChangeAuthorConfirmDialogFragmentArgs {
      bundle.setClassLoader(ChangeAuthorConfirmDialogFragmentArgs::class.java.classLoader)
      val __displayName : String?
      if (bundle.containsKey("displayName")) {
        __displayName = bundle.getString("displayName")
        if (__displayName == null) {
          throw IllegalArgumentException("Argument \"displayName\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"displayName\" is missing and does not have an android:defaultValue")
      }
      return ChangeAuthorConfirmDialogFragmentArgs(__displayName)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): ChangeAuthorConfirmDialogFragmentArgs {
      // Applies the same two checks as fromBundle but sets no class loader, since the handle
      // returns the stored object directly.
      val __displayName : String?
      if (savedStateHandle.contains("displayName")) {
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
