/*
 * Holds the one required LorbeTraDescriptor argument for the planning show screen and converts it
 * to and from a Bundle and a SavedStateHandle under the key "lorbeTraDescriptor". When writing, it
 * stores the descriptor as Parcelable if its class implements Parcelable, or else as Serializable.
 * If the class implements neither, it throws UnsupportedOperationException. When reading, it
 * applies the same class check and throws IllegalArgumentException if the key is absent or maps to
 * null.
 */
package renlabex.ui.planning

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import java.io.Serializable
import renlabex.data.service.feature.lorbetra.entity.LorbeTraDescriptor

data class PlanningShowActivityArgs(
  val lorbeTraDescriptor: LorbeTraDescriptor
) : NavArgs {
  @Suppress("CAST_NEVER_SUCCEEDS")
  fun toBundle(): Bundle {
    val result = Bundle()
    // Parcelable is tested first, so a descriptor class that implements both Parcelable and
    // Serializable is always stored as Parcelable.
    if (Parcelable::class.java.isAssignableFrom(LorbeTraDescriptor::class.java)) {
      // The key "lorbeTraDescriptor" must match the one read back in fromBundle and
      // fromSavedStateHandle.
      result.putParcelable("lorbeTraDescriptor", this.lorbeTraDescriptor as
          Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(LorbeTraDescriptor::class.java)) {
      result.putSerializable("lorbeTraDescriptor", this.lorbeTraDescriptor as
          Serializable)
    } else {
      // The check looks at the class rather than the instance, so every call throws here or none
      // does.
      throw UnsupportedOperationException(LorbeTraDescriptor::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    return result
  }

  @Suppress("CAST_NEVER_SUCCEEDS")
  fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    if (Parcelable::class.java.isAssignableFrom(LorbeTraDescriptor::class.java)) {
      // This uses the same key and the same Parcelable-before-Serializable order as toBundle, so
      // either form can be read back by fromSavedStateHandle.
      result.set("lorbeTraDescriptor", this.lorbeTraDescriptor as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(LorbeTraDescriptor::class.java)) {
      result.set("lorbeTraDescriptor", this.lorbeTraDescriptor as Serializable)
    } else {
      throw UnsupportedOperationException(LorbeTraDescriptor::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): PlanningShowActivityArgs {
      // The Bundle needs a class loader that can find the descriptor class before it can unmarshal
      // a custom Parcelable value.
      bundle.setClassLoader(PlanningShowActivityArgs::class.java.classLoader)
      val __lorbeTraDescriptor : LorbeTraDescriptor?
      if (bundle.containsKey("lorbeTraDescriptor")) {
        if (Parcelable::class.java.isAssignableFrom(LorbeTraDescriptor::class.java) ||
            Serializable::class.java.isAssignableFrom(LorbeTraDescriptor::class.java)) {
          // bundle.get returns whichever form was stored, and the cast is to a nullable type, so a
          // stored null gets past the cast and is rejected below.
          __lorbeTraDescriptor =
              bundle.get("lorbeTraDescriptor") as LorbeTraDescriptor?
        } else {
          throw UnsupportedOperationException(LorbeTraDescriptor::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        // A key that is present but maps to null fails here, with a different message from the
        // missing-key case.
        if (__lorbeTraDescriptor == null) {
          throw IllegalArgumentException("Argument \"lorbeTraDescriptor\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"lorbeTraDescriptor\" is missing and does not have an android:defaultValue")
      }
      return PlanningShowActivityArgs(__lorbeTraDescriptor)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): PlanningShowActivityArgs {
      val __lorbeTraDescriptor : LorbeTraDescriptor?
      if (savedStateHandle.contains("lorbeTraDescriptor")) {
        if (Parcelable::class.java.isAssignableFrom(LorbeTraDescriptor::class.java) ||
            Serializable::class.java.isAssignableFrom(LorbeTraDescriptor::class.java)) {
          // The typed get returns the stored object cast to LorbeTraDescriptor, whether it was
          // written as Parcelable or as Serializable.
          __lorbeTraDescriptor =
              savedStateHandle.get<LorbeTraDescriptor?>("lorbeTraDescriptor")
        } else {
          throw UnsupportedOperationException(LorbeTraDescriptor::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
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
