/*
 * Carries the one required argument, channelDescriptor, and converts it to and from a Bundle or a
 * SavedStateHandle under the key "channelDescriptor". The writers, toBundle and
 * toSavedStateHandle, check the declared ChannelDescriptor class at runtime and prefer Parcelable
 * over Serializable. They throw UnsupportedOperationException if the class is neither. The
 * companion readers accept either stored form. They throw IllegalArgumentException for a missing
 * key or a null value, so every instance they return holds a non-null descriptor.
 */
package renlabex.ui.messages.show

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import java.io.Serializable
import renlabex.data.service.feature.messages.entity.ChannelDescriptor

data class ChannelShowFragmentArgs(
  val channelDescriptor: ChannelDescriptor
) : NavArgs {
  @Suppress("CAST_NEVER_SUCCEEDS")
  fun toBundle(): Bundle {
    val result = Bundle()
    // Parcelable is tested first, so a class implementing both interfaces is stored with
    // putParcelable; the test looks at the class, not at the runtime instance.
    if (Parcelable::class.java.isAssignableFrom(ChannelDescriptor::class.java)) {
      result.putParcelable("channelDescriptor", this.channelDescriptor as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(ChannelDescriptor::class.java)) {
      result.putSerializable("channelDescriptor", this.channelDescriptor as Serializable)
    } else {
      throw UnsupportedOperationException(ChannelDescriptor::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    return result
  }

  @Suppress("CAST_NEVER_SUCCEEDS")
  fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    if (Parcelable::class.java.isAssignableFrom(ChannelDescriptor::class.java)) {
      result.set("channelDescriptor", this.channelDescriptor as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(ChannelDescriptor::class.java)) {
      result.set("channelDescriptor", this.channelDescriptor as Serializable)
    } else {
      throw UnsupportedOperationException(ChannelDescriptor::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): ChannelShowFragmentArgs {
      // Sets the class loader the Bundle uses when unparcelling the stored value, so that the
      // ChannelDescriptor class can be resolved.
      bundle.classLoader = ChannelShowFragmentArgs::class.java.classLoader
      val __channelDescriptor : ChannelDescriptor?
      if (bundle.containsKey("channelDescriptor")) {
        if (Parcelable::class.java.isAssignableFrom(ChannelDescriptor::class.java) ||
            Serializable::class.java.isAssignableFrom(ChannelDescriptor::class.java)) {
          // Both stored forms are read back through the untyped get plus a cast; a value of some
          // other non-null type under this key fails here with ClassCastException.
          __channelDescriptor = bundle.get("channelDescriptor") as ChannelDescriptor?
        } else {
          throw UnsupportedOperationException(ChannelDescriptor::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        // A key that is present but holds null is rejected with its own message, separate from the
        // missing-key case below.
        if (__channelDescriptor == null) {
          throw IllegalArgumentException("Argument \"channelDescriptor\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"channelDescriptor\" is missing and does not have an android:defaultValue")
      }
      return ChannelShowFragmentArgs(__channelDescriptor)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): ChannelShowFragmentArgs {
      // Follows the same checks and error order as fromBundle, but reads with the handle's typed
      // get and sets no class loader.
      val __channelDescriptor : ChannelDescriptor?
      if (savedStateHandle.contains("channelDescriptor")) {
        if (Parcelable::class.java.isAssignableFrom(ChannelDescriptor::class.java) ||
            Serializable::class.java.isAssignableFrom(ChannelDescriptor::class.java)) {
          __channelDescriptor = savedStateHandle.get<ChannelDescriptor?>("channelDescriptor")
        } else {
          throw UnsupportedOperationException(ChannelDescriptor::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (__channelDescriptor == null) {
          throw IllegalArgumentException("Argument \"channelDescriptor\" is marked as non-null but was passed a null value")
        }
      } else {
        throw IllegalArgumentException("Required argument \"channelDescriptor\" is missing and does not have an android:defaultValue")
      }
      return ChannelShowFragmentArgs(__channelDescriptor)
    }
  }
}
