/*
 * Carries the recipient selector's navigation arguments and converts them to and from a Bundle or
 * a SavedStateHandle. All four conversions use the same three string keys, so each factory reads
 * what the matching to- method wrote. The two Boolean flags fall back to false when their key is
 * absent. existingSelection has no default, so both factories throw IllegalArgumentException when
 * it is missing or null.
 */
package renlabex.ui.editor.channel.recipientSelect

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import renlabex.data.UserDescriptor

data class ChannelEditorRecipientSelectorFragmentArgs(
  public val `existingSelection`: Array<UserDescriptor>,
  public val `nestedInDialog`: Boolean = false,
  public val `initialSelection`: Boolean = false
) : NavArgs {
  /**
   * Writes all three fields, defaults included, so every key is present in the returned Bundle.
   */
  public fun toBundle(): Bundle {
    val result = Bundle()
    result.putBoolean("nestedInDialog", this.`nestedInDialog`)
    result.putBoolean("initialSelection", this.`initialSelection`)
    result.putParcelableArray("existingSelection", this.`existingSelection`)
    return result
  }

  /**
   * Mirrors toBundle with the same keys, so fromSavedStateHandle can read the result back.
   */
  public fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    result.set("nestedInDialog", this.`nestedInDialog`)
    result.set("initialSelection", this.`initialSelection`)
    result.set("existingSelection", this.`existingSelection`)
    return result
  }

  public companion object {
    @JvmStatic
    public fun fromBundle(bundle: Bundle): ChannelEditorRecipientSelectorFragmentArgs {
      // The class loader is set before reading so the parcelable array can be rebuilt as
      // UserDescriptor objects; without it, unparcelling app classes from the bundle can fail.
      bundle.setClassLoader(ChannelEditorRecipientSelectorFragmentArgs::class.java.classLoader)
      val `nestedInDialog`: Boolean
      if (bundle.containsKey("nestedInDialog")) {
        `nestedInDialog` = bundle.getBoolean("nestedInDialog")
      } else {
        `nestedInDialog` = false
      }
      val `initialSelection`: Boolean
      if (bundle.containsKey("initialSelection")) {
        `initialSelection` = bundle.getBoolean("initialSelection")
      } else {
        `initialSelection` = false
      }
      // The stored array comes back typed as Parcelable[], so each element is cast to
      // UserDescriptor, and any element of another type throws ClassCastException. A present key
      // holding null is rejected like a missing key, only with a different message.
      if (bundle.containsKey("existingSelection")) {
        val `existingSelection` : Array<UserDescriptor>?
        `existingSelection` =
            bundle.getParcelableArray("existingSelection")?.map { it as UserDescriptor }?.toTypedArray()
        if (`existingSelection` == null) {
          throw IllegalArgumentException("Argument \"existingSelection\" is marked as non-null but was passed a null value.")
        }
        return ChannelEditorRecipientSelectorFragmentArgs(`existingSelection`, `nestedInDialog`, `initialSelection`)
      } else {
        throw IllegalArgumentException("Required argument \"existingSelection\" is missing and does not have an android:defaultValue")
      }
    }

    /**
     * Unlike fromBundle, a flag key that is present but maps to null throws instead of falling
     * back to false; only an absent key yields false. For example, a handle with nestedInDialog
     * set to null fails here even when existingSelection is valid, because the flags are checked
     * first.
     */
    @JvmStatic
    public fun fromSavedStateHandle(savedStateHandle: SavedStateHandle):
        ChannelEditorRecipientSelectorFragmentArgs {
      val `nestedInDialog` : Boolean?
      if (savedStateHandle.contains("nestedInDialog")) {
        `nestedInDialog` = savedStateHandle["nestedInDialog"]
        if (`nestedInDialog` == null) {
          throw IllegalArgumentException("Argument \"nestedInDialog\" of type boolean does not support null values")
        }
      } else {
        `nestedInDialog` = false
      }
      val `initialSelection` : Boolean?
      if (savedStateHandle.contains("initialSelection")) {
        `initialSelection` = savedStateHandle["initialSelection"]
        if (`initialSelection` == null) {
          throw IllegalArgumentException("Argument \"initialSelection\" of type boolean does not support null values")
        }
      } else {
        `initialSelection` = false
      }
      // The value is read as Array<Parcelable> and each element is cast, so any array is accepted
      // as long as every element is a UserDescriptor.
      if (savedStateHandle.contains("existingSelection")) {
        val `existingSelection` : Array<UserDescriptor>?
        `existingSelection` =
            savedStateHandle.get<Array<Parcelable>?>("existingSelection")?.map { it as UserDescriptor }?.toTypedArray()
        if (`existingSelection` == null) {
          throw IllegalArgumentException("Argument \"existingSelection\" is marked as non-null but was passed a null value")
        }
        return ChannelEditorRecipientSelectorFragmentArgs(`existingSelection`, `nestedInDialog`, `initialSelection`)
      } else {
        throw IllegalArgumentException("Required argument \"existingSelection\" is missing and does not have an android:defaultValue")
      }
    }
  }
}
