/*
 * Holds the one navigation argument of the notification settings screen, nestedInDialog, and
 * converts it to and from a Bundle or a SavedStateHandle. Both readers fall back to false when the
 * key is absent, matching the constructor default, while both writers always store the key.
 */
package com.renlabex.education.android.ui.editor.channel.settings

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import kotlin.jvm.JvmStatic

data class ChannelNotificationSettingsFragmentArgs(
    val nestedInDialog: Boolean = false,
) : NavArgs {
    @Suppress("CAST_NEVER_SUCCEEDS")
    fun toBundle(): Bundle {
        val result = Bundle()
        // Uses the same key that fromBundle and fromSavedStateHandle read.
        result.putBoolean("nestedInDialog", this.nestedInDialog)
        return result
    }

    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        result["nestedInDialog"] = this.nestedInDialog
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ChannelNotificationSettingsFragmentArgs {
            bundle.classLoader = ChannelNotificationSettingsFragmentArgs::class.java.classLoader
            val __nestedInDialog : Boolean
            // A Bundle without the key therefore yields args equal to
            // ChannelNotificationSettingsFragmentArgs().
            if (bundle.containsKey("nestedInDialog")) {
                __nestedInDialog = bundle.getBoolean("nestedInDialog")
            } else {
                __nestedInDialog = false
            }
            return ChannelNotificationSettingsFragmentArgs(__nestedInDialog)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle):
                ChannelNotificationSettingsFragmentArgs {
            val __nestedInDialog : Boolean?
            if (savedStateHandle.contains("nestedInDialog")) {
                __nestedInDialog = savedStateHandle["nestedInDialog"]
                // The key can be present with a null value, which a non-null Boolean argument
                // cannot hold, so that case is rejected rather than defaulted.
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
