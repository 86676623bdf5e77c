/*
 * Carries the single ChannelDescriptor argument for the channel screen and converts it to and from
 * a Bundle or a SavedStateHandle under the key "channelDescriptor". Writing chooses the Parcelable
 * or Serializable form by checking at runtime which interface the ChannelDescriptor class
 * implements. Reading runs the same check before casting the stored value back. Both read paths
 * reject a missing key or a null value with IllegalArgumentException, so the args cannot be built
 * without a descriptor, and the key string must stay identical in all four methods.
 */
package com.renlabex.education.android.ui.messages.show

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import com.renlabex.common.android.data.service.feature.messages.entity.ChannelDescriptor
import java.io.Serializable
import kotlin.jvm.JvmStatic

data class ChannelShowFragmentArgs(
    val channelDescriptor: ChannelDescriptor
) : NavArgs {
    @Suppress("CAST_NEVER_SUCCEEDS")
    fun toBundle(): Bundle {
        val result = Bundle()
        // Parcelable is tested first, so a descriptor type implementing both interfaces is always
        // stored as Parcelable.
        if (Parcelable::class.java.isAssignableFrom(ChannelDescriptor::class.java)) {
            result.putParcelable("channelDescriptor", this.channelDescriptor as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(ChannelDescriptor::class.java)) {
            result.putSerializable("channelDescriptor", this.channelDescriptor as Serializable)
        } else {
            // The check looks at the class, not the instance, so if ChannelDescriptor implements
            // neither interface, every call throws here whatever the value.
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
            // Setting the class loader lets the bundle find the ChannelDescriptor class when get
            // unparcels the value.
            bundle.setClassLoader(ChannelShowFragmentArgs::class.java.classLoader)
            // Checking containsKey before reading separates a missing key from a key stored with
            // null, which get alone cannot do, so the two cases throw with different messages.
            if (bundle.containsKey("channelDescriptor")) {
                if (!Parcelable::class.java.isAssignableFrom(ChannelDescriptor::class.java) &&
                        !Serializable::class.java.isAssignableFrom(ChannelDescriptor::class.java)) {
                    throw UnsupportedOperationException(ChannelDescriptor::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                // get returns whatever was stored under the key, so a value of another type fails
                // this cast with ClassCastException rather than the errors below.
                val channelDescriptor = bundle.get("channelDescriptor") as ChannelDescriptor?
                if (channelDescriptor == null) {
                    throw IllegalArgumentException("Argument \"channelDescriptor\" is marked as non-null but was passed a null value.")
                }
                return ChannelShowFragmentArgs(channelDescriptor)
            } else {
                throw IllegalArgumentException("Required argument \"channelDescriptor\" is missing and does not have an android:defaultValue")
            }
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): ChannelShowFragmentArgs {
            // No class loader is set here; unlike the Bundle path, the handle is read with
            // contains and a typed get.
            if (savedStateHandle.contains("channelDescriptor")) {
                if (!Parcelable::class.java.isAssignableFrom(ChannelDescriptor::class.java) &&
                        !Serializable::class.java.isAssignableFrom(ChannelDescriptor::class.java)) {
                    throw UnsupportedOperationException(ChannelDescriptor::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                val channelDescriptor = savedStateHandle.get<ChannelDescriptor?>("channelDescriptor")
                if (channelDescriptor == null) {
                    throw IllegalArgumentException("Argument \"channelDescriptor\" is marked as non-null but was passed a null value")
                }
                return ChannelShowFragmentArgs(channelDescriptor)
            } else {
                throw IllegalArgumentException("Required argument \"channelDescriptor\" is missing and does not have an android:defaultValue")
            }
        }
    }
}
