/*
 * Holds the arguments for the classroom selector screen and converts them to and from a Bundle or
 * a SavedStateHandle. Both the writers and the readers use the keys "existingSelection",
 * "nestedInDialog" and "initialSelection", so a key must be renamed in all four methods at once.
 * When the readers find a boolean key missing, they use false, which matches the constructor
 * defaults. A missing "existingSelection" key makes them throw, although a present key may hold
 * null. Every path first checks that ClassroomDescriptor is Parcelable or Serializable and throws
 * UnsupportedOperationException if it is neither.
 */
package renlabex.ui.editor.channel.roomSelect

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import java.io.Serializable
import renlabex.data.service.feature.classroom.ClassroomDescriptor

/**
 * existingSelection has no default, so every caller must pass it, even if only as null.
 */
public data class ChannelEditorClassroomSelectorFragmentArgs(
  public val existingSelection: ClassroomDescriptor?,
  public val nestedInDialog: Boolean = false,
  public val initialSelection: Boolean = false,
) : NavArgs {
  public fun toBundle(): Bundle {
    val result = Bundle()
    result.putBoolean("nestedInDialog", this.nestedInDialog)
    result.putBoolean("initialSelection", this.initialSelection)
    // The type check picks the Bundle put method. If ClassroomDescriptor implements both
    // interfaces, the Parcelable branch wins because it is tested first.
    if (Parcelable::class.java.isAssignableFrom(ClassroomDescriptor::class.java)) {
      // A null selection is still stored under its key, so fromBundle later reads it back as null
      // rather than treating it as missing.
      result.putParcelable("existingSelection", this.existingSelection as Parcelable?)
    } else if (Serializable::class.java.isAssignableFrom(ClassroomDescriptor::class.java)) {
      result.putSerializable("existingSelection", this.existingSelection as Serializable?)
    } else {
      throw UnsupportedOperationException(ClassroomDescriptor::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    return result
  }

  public fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    result.set("nestedInDialog", this.nestedInDialog)
    result.set("initialSelection", this.initialSelection)
    // SavedStateHandle.set takes any value, but the same type check runs here so that both writers
    // fail in the same way for an unsupported descriptor type.
    if (Parcelable::class.java.isAssignableFrom(ClassroomDescriptor::class.java)) {
      result.set("existingSelection", this.existingSelection as Parcelable?)
    } else if (Serializable::class.java.isAssignableFrom(ClassroomDescriptor::class.java)) {
      result.set("existingSelection", this.existingSelection as Serializable?)
    } else {
      throw UnsupportedOperationException(ClassroomDescriptor::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    return result
  }

  public companion object {
    @JvmStatic
    public fun fromBundle(bundle: Bundle): ChannelEditorClassroomSelectorFragmentArgs {
      // The class loader is set on the bundle so that it can unmarshal a ClassroomDescriptor from
      // this app's classes when the value is read.
      bundle.classLoader = ChannelEditorClassroomSelectorFragmentArgs::class.java.classLoader
      val __nestedInDialog : Boolean
      // A missing flag falls back to false. For example, a bundle holding only "existingSelection"
      // yields nestedInDialog = false and initialSelection = false.
      if (bundle.containsKey("nestedInDialog")) {
        __nestedInDialog = bundle.getBoolean("nestedInDialog")
      } else {
        __nestedInDialog = false
      }
      val __initialSelection : Boolean
      if (bundle.containsKey("initialSelection")) {
        __initialSelection = bundle.getBoolean("initialSelection")
      } else {
        __initialSelection = false
      }
      val __existingSelection : ClassroomDescriptor?
      if (bundle.containsKey("existingSelection")) {
        if (Parcelable::class.java.isAssignableFrom(ClassroomDescriptor::class.java) ||
            Serializable::class.java.isAssignableFrom(ClassroomDescriptor::class.java)) {
          __existingSelection = bundle.get("existingSelection") as ClassroomDescriptor?
        } else {
          throw UnsupportedOperationException(ClassroomDescriptor::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"existingSelection\" is missing and does not have an android:defaultValue")
      }
      return ChannelEditorClassroomSelectorFragmentArgs(__existingSelection, __nestedInDialog,
          __initialSelection)
    }

    @JvmStatic
    public
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): ChannelEditorClassroomSelectorFragmentArgs {
      val __nestedInDialog : Boolean?
      if (savedStateHandle.contains("nestedInDialog")) {
        // The handle can hold an explicit null under the key. That is rejected here because a
        // Kotlin Boolean field cannot take it, unlike an absent key, which falls back to false.
        __nestedInDialog = savedStateHandle["nestedInDialog"]
        if (__nestedInDialog == null) {
          throw IllegalArgumentException("Argument \"nestedInDialog\" of type boolean does not support null values")
        }
      } else {
        __nestedInDialog = false
      }
      val __initialSelection : Boolean?
      if (savedStateHandle.contains("initialSelection")) {
        __initialSelection = savedStateHandle["initialSelection"]
        if (__initialSelection == null) {
          throw IllegalArgumentException("Argument \"initialSelection\" of type boolean does not support null values")
        }
      } else {
        __initialSelection = false
      }
      val __existingSelection : ClassroomDescriptor?
      if (savedStateHandle.contains("existingSelection")) {
        if (Parcelable::class.java.isAssignableFrom(ClassroomDescriptor::class.java) ||
            Serializable::class.java.isAssignableFrom(ClassroomDescriptor::class.java)) {
          // The stored value is read with the type inferred from the field, so a value of another
          // type under this key would fail with a ClassCastException.
          __existingSelection = savedStateHandle["existingSelection"]
        } else {
          throw UnsupportedOperationException(ClassroomDescriptor::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"existingSelection\" is missing and does not have an android:defaultValue")
      }
      return ChannelEditorClassroomSelectorFragmentArgs(__existingSelection, __nestedInDialog,
          __initialSelection)
    }
  }
}
