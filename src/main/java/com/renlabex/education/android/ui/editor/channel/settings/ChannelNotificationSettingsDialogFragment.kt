package com.renlabex.education.android.ui.editor.channel.settings

import android.app.Dialog
import android.os.Bundle

import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.renlabex.common.android.data.analytics.Screen
import com.renlabex.common.android.ui.base.BaseDialogFragment
import com.renlabex.education.android.R

class ChannelNotificationSettingsDialogFragment : BaseDialogFragment() {

    override val screenName: Screen? = null

    /**
     * The dialog only supplies the container layout; its content fragment is added in onStart.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return MaterialAlertDialogBuilder(requireContext())
            .setView(R.layout.fragment_channel_editor_settings_dialog)
            .create()
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start, so each restart replaces the content with a fresh settings fragment
        // that knows it sits in this dialog.
        childFragmentManager.beginTransaction()
            .replace(
                R.id.fragment_container,
                ChannelNotificationSettingsFragment::class.java,
                ChannelNotificationSettingsFragmentArgs(nestedInDialog = true).toBundle()
            )
            .commit()
    }
}
