/*
 * Holds the single navigation argument nestedInDialog and converts it to and from a Bundle or a
 * SavedStateHandle under the same key, so the fragment's navArgs can rebuild it. Both readers fall
 * back to false when the key is absent.
 */
package renlabex.ui.editor.channel.settings

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class ChannelNotificationSettingsFragmentArgs(
    val nestedInDialog: Boolean = false
) : NavArgs {
    @Suppress("CAST_NEVER_SUCCEEDS")
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putBoolean("nestedInDialog", this.nestedInDialog)
        return result
    }

    @Suppress("CAST_NEVER_SUCCEEDS")
    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        result.set("nestedInDialog", this.nestedInDialog)
        return result
    }

    companion object {
        @Suppress("PARAMETER_NAME_CHANGED_ON_OVERRIDE")
        @JvmStatic
        fun fromBundle(bundle: Bundle): ChannelNotificationSettingsFragmentArgs {
            // Sets the bundle's class loader to this class's loader before any value is read.
            bundle.classLoader = ChannelNotificationSettingsFragmentArgs::class.java.classLoader
            val __nestedInDialog : Boolean
            // A missing key yields false, which matches the constructor default.
            if (bundle.containsKey("nestedInDialog")) {
                __nestedInDialog = bundle.getBoolean("nestedInDialog")
            } else {
                __nestedInDialog = false
            }
            return ChannelNotificationSettingsFragmentArgs(__nestedInDialog)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): ChannelNotificationSettingsFragmentArgs {
            val __nestedInDialog : Boolean?
            if (savedStateHandle.contains("nestedInDialog")) {
                __nestedInDialog = savedStateHandle["nestedInDialog"]
                // A key that is present but mapped to null is rejected, because the value is a
                // non-null Boolean.
                if (__nestedInDialog == null) {
                    throw IllegalArgumentException("Argument \"nestedInDialog\" of type boolean does not support null values")
                }
            } else {
                __nestedInDialog = false
            }
            return ChannelNotificationSettingsFragmentArgs(__nestedInDialog)
        }
    }
}
