/*
 * Holds the single required navigation argument, the editor type, and converts it to and from a
 * Bundle or a SavedStateHandle under the key "type". Each conversion checks at runtime whether
 * ChannelPostEditorType is Parcelable or Serializable and throws UnsupportedOperationException if
 * it is neither. Reading back throws IllegalArgumentException when the key is absent or holds
 * null, so a successfully built instance always carries a non-null type.
 */
package com.renlabex.education.android.ui.editor.channel

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import com.renlabex.education.android.data.service.feature.messages.editor.ChannelPostEditorType
import java.io.Serializable

/** ChannelEditorFragmentArgs defines arguments passed to ChannelEditorFragment. */
public data class ChannelEditorFragmentArgs(
    public val type: ChannelPostEditorType,
) : NavArgs {
    @Suppress("CyclomaticComplexMethod", "LongMethod")
    public fun toBundle(): Bundle {
        val __result = Bundle()
        // Parcelable is checked first, so a type that implements both interfaces is stored as a
        // parcelable and never as a serializable.
        if (Parcelable::class.java.isAssignableFrom(ChannelPostEditorType::class.java)) {
            __result.putParcelable("type", this.type as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(ChannelPostEditorType::class.java)) {
            __result.putSerializable("type", this.type as Serializable)
        } else {
            throw UnsupportedOperationException(ChannelPostEditorType::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum."
            )
        }
        return __result
    }

    @Suppress("CyclomaticComplexMethod", "LongMethod")
    public fun toSavedStateHandle(): SavedStateHandle {
        val __result = SavedStateHandle()
        // The same precedence applies here, so the handle holds the value in the same form as the
        // Bundle.
        if (Parcelable::class.java.isAssignableFrom(ChannelPostEditorType::class.java)) {
            __result.set("type", this.type as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(ChannelPostEditorType::class.java)) {
            __result.set("type", this.type as Serializable)
        } else {
            throw UnsupportedOperationException(ChannelPostEditorType::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum."
            )
        }
        return __result
    }

    public companion object {
        @JvmStatic
        @Suppress("CyclomaticComplexMethod", "LongMethod")
        public fun fromBundle(bundle: Bundle): ChannelEditorFragmentArgs {
            // The class loader is set before any read so that a Parcelable app class under "type"
            // can be unmarshalled.
            bundle.setClassLoader(ChannelEditorFragmentArgs::class.java.classLoader)
            val __type : ChannelPostEditorType?
            if (bundle.containsKey("type")) {
                if (Parcelable::class.java.isAssignableFrom(ChannelPostEditorType::class.java) ||
                        Serializable::class.java.isAssignableFrom(ChannelPostEditorType::class.java)) {
                    // A plain get accepts the value whether it was stored with putParcelable or
                    // putSerializable. A value of any other type under this key fails the cast
                    // with ClassCastException.
                    __type = bundle.get("type") as ChannelPostEditorType?
                } else {
                    throw UnsupportedOperationException(ChannelPostEditorType::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum."
                    )
                }
                // A key that is present but null is reported separately from a missing key, so the
                // two messages tell the cases apart.
                if (__type == null) {
                    throw IllegalArgumentException("Argument \"type\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"type\" is missing and does not have an android:defaultValue")
            }
            return ChannelEditorFragmentArgs(__type)
        }

        @JvmStatic
        @Suppress("CyclomaticComplexMethod", "LongMethod")
        public fun fromSavedStateHandle(savedStateHandle: SavedStateHandle):
                ChannelEditorFragmentArgs {
            val __type : ChannelPostEditorType?
            if (savedStateHandle.contains("type")) {
                if (Parcelable::class.java.isAssignableFrom(ChannelPostEditorType::class.java) ||
                        Serializable::class.java.isAssignableFrom(ChannelPostEditorType::class.java)) {
                    // The generic get does an unchecked cast, so a wrong type under "type" only
                    // fails later when the value is used.
                    __type = savedStateHandle.get<ChannelPostEditorType?>("type")
                } else {
                    throw UnsupportedOperationException(ChannelPostEditorType::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum."
                    )
                }
                if (__type == null) {
                    throw IllegalArgumentException("Argument \"type\" is marked as non-null but was passed a null value")
                }
            } else {
                throw IllegalArgumentException("Required argument \"type\" is missing and does not have an android:defaultValue")
            }
            // The null check above guarantees that the constructor receives a non-null type.
            return ChannelEditorFragmentArgs(__type)
        }
    }
}
