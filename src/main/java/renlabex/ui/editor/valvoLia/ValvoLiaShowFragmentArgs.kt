/*
 * Converts the show screen's arguments to and from a Bundle or a SavedStateHandle under the fixed
 * keys "valvoLiaDescriptor" and "nestedInDialog". The descriptor's storage form is chosen by a
 * runtime check on its class: Parcelable first, then Serializable, otherwise every method throws
 * UnsupportedOperationException. Use toBundle with fromBundle and toSavedStateHandle with
 * fromSavedStateHandle, so that a value round-trips through the same container.
 */
package renlabex.ui.editor.valvoLia

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import java.io.Serializable
import renlabex.data.service.feature.valvolia.entity.ValvoLiaDescriptor

/**
 * Navigation arguments for the learning tag show screen; valvoLiaDescriptor is required and
 * nestedInDialog defaults to false when absent.
 */
data class ValvoLiaShowFragmentArgs(
  val valvoLiaDescriptor: ValvoLiaDescriptor,
  val nestedInDialog: Boolean = false
) : NavArgs {
  fun toBundle(): Bundle {
    val result = Bundle()
    // Parcelable is tested first, so a descriptor class that implements both interfaces is stored
    // as Parcelable.
    if (Parcelable::class.java.isAssignableFrom(ValvoLiaDescriptor::class.java)) {
      result.putParcelable("valvoLiaDescriptor",
          this.valvoLiaDescriptor as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(ValvoLiaDescriptor::class.java)) {
      result.putSerializable("valvoLiaDescriptor",
          this.valvoLiaDescriptor as Serializable)
    } else {
      // Throwing here means no partly filled Bundle is ever returned.
      throw UnsupportedOperationException("${ValvoLiaDescriptor::class.java.name} must implement Parcelable or Serializable or must be an Enum.")
    }
    // The flag is always written, even when false, so a reader finds the key rather than relying
    // on its default.
    result.putBoolean("nestedInDialog", this.nestedInDialog)
    return result
  }

  fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    // Same type order as toBundle, so both containers hold the descriptor in the same form.
    if (Parcelable::class.java.isAssignableFrom(ValvoLiaDescriptor::class.java)) {
      // Keys must match fromSavedStateHandle, which reads the same "valvoLiaDescriptor" and
      // "nestedInDialog" names.
      result.set("valvoLiaDescriptor", this.valvoLiaDescriptor as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(ValvoLiaDescriptor::class.java)) {
      result.set("valvoLiaDescriptor", this.valvoLiaDescriptor as Serializable)
    } else {
      throw UnsupportedOperationException("${ValvoLiaDescriptor::class.java.name} must implement Parcelable or Serializable or must be an Enum.")
    }
    result.set("nestedInDialog", this.nestedInDialog)
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): ValvoLiaShowFragmentArgs {
      // The class loader must be set before reading, so a Parcelable descriptor can be
      // unmarshalled with this app's classes.
      bundle.setClassLoader(ValvoLiaShowFragmentArgs::class.java.classLoader)
      val __valvoLiaDescriptor : ValvoLiaDescriptor?
      if (bundle.containsKey("valvoLiaDescriptor")) {
        if (Parcelable::class.java.isAssignableFrom(ValvoLiaDescriptor::class.java) ||
            Serializable::class.java.isAssignableFrom(ValvoLiaDescriptor::class.java)) {
          // get accepts either stored form, and the nullable cast lets a stored null reach the
          // clearer null check below.
          __valvoLiaDescriptor = bundle.get("valvoLiaDescriptor") as ValvoLiaDescriptor?
        } else {
          throw UnsupportedOperationException("${ValvoLiaDescriptor::class.java.name} must implement Parcelable or Serializable or must be an Enum.")
        }
        // A key that is present but holds null is rejected as firmly as a missing key, only with a
        // different message.
        if (__valvoLiaDescriptor == null) {
          throw IllegalArgumentException("Argument \"valvoLiaDescriptor\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"valvoLiaDescriptor\" is missing and does not have an android:defaultValue")
      }
      val __nestedInDialog : Boolean
      if (bundle.containsKey("nestedInDialog")) {
        __nestedInDialog = bundle.getBoolean("nestedInDialog")
      } else {
        // A missing flag falls back to false, the same as the constructor default, so
        // fromBundle(Bundle()) fails only on the descriptor.
        __nestedInDialog = false
      }
      return ValvoLiaShowFragmentArgs(__valvoLiaDescriptor, __nestedInDialog)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): ValvoLiaShowFragmentArgs {
      val __valvoLiaDescriptor : ValvoLiaDescriptor?
      if (savedStateHandle.contains("valvoLiaDescriptor")) {
        if (Parcelable::class.java.isAssignableFrom(ValvoLiaDescriptor::class.java) ||
            Serializable::class.java.isAssignableFrom(ValvoLiaDescriptor::class.java)) {
          // The typed get needs no class loader set, unlike the Bundle path.
          __valvoLiaDescriptor =
              savedStateHandle.get<ValvoLiaDescriptor?>("valvoLiaDescriptor")
        } else {
          throw UnsupportedOperationException("${ValvoLiaDescriptor::class.java.name} must implement Parcelable or Serializable or must be an Enum.")
        }
        if (__valvoLiaDescriptor == null) {
          throw IllegalArgumentException("Argument \"valvoLiaDescriptor\" is marked as non-null but was passed a null value")
        }
      } else {
        throw IllegalArgumentException("Required argument \"valvoLiaDescriptor\" is missing and does not have an android:defaultValue")
      }
      val __nestedInDialog : Boolean?
      if (savedStateHandle.contains("nestedInDialog")) {
        // Unlike a missing key, which defaults to false, a key that holds null is treated as an
        // error here.
        __nestedInDialog = savedStateHandle.get<Boolean?>("nestedInDialog")
        if (__nestedInDialog == null) {
          throw IllegalArgumentException("Argument \"nestedInDialog\" of type boolean does not support null values")
        }
      } else {
        __nestedInDialog = false
      }
      // Smart casts after the null checks let both nullable locals be passed as non-null values.
      return ValvoLiaShowFragmentArgs(__valvoLiaDescriptor, __nestedInDialog)
    }
  }
}
