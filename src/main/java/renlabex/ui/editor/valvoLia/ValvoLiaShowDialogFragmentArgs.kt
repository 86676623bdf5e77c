/*
 * Carries the one required ValvoLiaDescriptor for the show dialog between a Bundle or
 * SavedStateHandle and a typed object. toBundle and toSavedStateHandle write it under the key
 * "valvoLiaDescriptor", and fromBundle and fromSavedStateHandle read it back from that same key,
 * so the key string must stay identical in all four places. Each direction checks the descriptor's
 * class at runtime, tries Parcelable first and then Serializable, and throws
 * UnsupportedOperationException when the class implements neither. Reading throws
 * IllegalArgumentException when the key is absent or holds null.
 */
package renlabex.ui.editor.valvoLia

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import java.io.Serializable
import renlabex.data.service.feature.valvolia.entity.ValvoLiaDescriptor

data class ValvoLiaShowDialogFragmentArgs(
  val valvoLiaDescriptor: ValvoLiaDescriptor
) : NavArgs {
  /**
   * Builds a fresh Bundle holding only the descriptor, in the form that fromBundle expects to read
   * back.
   */
  public fun toBundle(): Bundle {
    val result = Bundle()
    // Parcelable is checked first, so a descriptor class that implements both interfaces is always
    // stored through putParcelable.
    if (Parcelable::class.java.isAssignableFrom(ValvoLiaDescriptor::class.java)) {
      result.putParcelable("valvoLiaDescriptor", this.valvoLiaDescriptor as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(ValvoLiaDescriptor::class.java)) {
      result.putSerializable("valvoLiaDescriptor", this.valvoLiaDescriptor as
          Serializable)
    } else {
      throw UnsupportedOperationException(ValvoLiaDescriptor::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    return result
  }

  /**
   * Uses the same key and the same type choice as toBundle, for code that passes arguments through
   * a SavedStateHandle instead of a Bundle.
   */
  public fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    if (Parcelable::class.java.isAssignableFrom(ValvoLiaDescriptor::class.java)) {
      result.set("valvoLiaDescriptor", this.valvoLiaDescriptor as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(ValvoLiaDescriptor::class.java)) {
      result.set("valvoLiaDescriptor", this.valvoLiaDescriptor as Serializable)
    } else {
      throw UnsupportedOperationException(ValvoLiaDescriptor::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    return result
  }

  public companion object {
    @JvmStatic
    public fun fromBundle(bundle: Bundle): ValvoLiaShowDialogFragmentArgs {
      // Sets the class loader of this args class before reading, so that unparcelling can resolve
      // the descriptor class from the app's own classes.
      bundle.setClassLoader(ValvoLiaShowDialogFragmentArgs::class.java.classLoader)
      val __valvoLiaDescriptor : ValvoLiaDescriptor?
      if (bundle.containsKey("valvoLiaDescriptor")) {
        if (Parcelable::class.java.isAssignableFrom(ValvoLiaDescriptor::class.java) ||
            Serializable::class.java.isAssignableFrom(ValvoLiaDescriptor::class.java)) {
          // The cast accepts the stored value whether it went in as Parcelable or Serializable. A
          // value of any other type would throw ClassCastException here.
          __valvoLiaDescriptor = bundle.get("valvoLiaDescriptor") as ValvoLiaDescriptor?
        } else {
          throw UnsupportedOperationException(ValvoLiaDescriptor::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        // A key that is present but holds null is rejected just like a missing key, so the
        // constructor's non-null parameter always receives a real descriptor.
        if (__valvoLiaDescriptor == null) {
          throw IllegalArgumentException("Argument \"valvoLiaDescriptor\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"valvoLiaDescriptor\" is missing and does not have an android:defaultValue")
      }
      return ValvoLiaShowDialogFragmentArgs(__valvoLiaDescriptor)
    }

    @JvmStatic
    public fun fromSavedStateHandle(savedStateHandle: SavedStateHandle):
        ValvoLiaShowDialogFragmentArgs {
      val __valvoLiaDescriptor : ValvoLiaDescriptor?
      if (savedStateHandle.contains("valvoLiaDescriptor")) {
        if (Parcelable::class.java.isAssignableFrom(ValvoLiaDescriptor::class.java) ||
            Serializable::class.java.isAssignableFrom(ValvoLiaDescriptor::class.java)) {
          __valvoLiaDescriptor = savedStateHandle.get<ValvoLiaDescriptor?>("valvoLiaDescriptor")
        } else {
          throw UnsupportedOperationException(ValvoLiaDescriptor::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (__valvoLiaDescriptor == null) {
          throw IllegalArgumentException("Argument \"valvoLiaDescriptor\" is marked as non-null but was passed a null value")
        }
      } else {
        throw IllegalArgumentException("Required argument \"valvoLiaDescriptor\" is missing and does not have an android:defaultValue")
      }
      return ValvoLiaShowDialogFragmentArgs(__valvoLiaDescriptor)
    }
  }
}
