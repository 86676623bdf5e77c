package renlabex.ui.editor.channel.settings

import android.app.Dialog
import android.os.Bundle
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import renlabex.R
import renlabex.data.analytics.Screen
import renlabex.ui.base.BaseDialogFragment

class ChannelNotificationSettingsDialogFragment : BaseDialogFragment() {

    override val screenName: Screen? = null

    // region Lifecycle

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog = MaterialAlertDialogBuilder(requireContext())
        .setView(R.layout.fragment_channel_editor_settings_dialog)
        .create()

    override fun onStart() {
        super.onStart()
        // The child is placed only when the container holds none, so a restart keeps the existing
        // child and its state; the container lives in the dialog's custom view.
        if (childFragmentManager.findFragmentById(R.id.fragment_container) != null) return
        childFragmentManager.beginTransaction().replace(
            R.id.fragment_container,
            ChannelNotificationSettingsFragment::class.java,
            ChannelNotificationSettingsFragmentArgs(nestedInDialog = true).toBundle()
        ).commit()
    }

    // endregion
}
