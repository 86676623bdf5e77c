/*
 * Shows a logout confirmation dialog. Cancel only records an analytics action, while the logout
 * button calls the view model, which asks the settings service to log out the active user.
 */
package renlabex.ui.settings.logout

import android.app.Dialog
import android.os.Bundle
import androidx.fragment.app.viewModels
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import renlabex.R
import renlabex.data.analytics.Action
import renlabex.data.analytics.Screen
import renlabex.data.analytics.track
import renlabex.ui.base.BaseDialogFragment

class LogoutDialogFragment : BaseDialogFragment() {

    //region Properties

    override val screenName = Screen.LogoutDialog

    /**
     * Scoped to this fragment by viewModels and created lazily, so an instance only exists once
     * the logout button is tapped.
     */
    private val viewModel by viewModels<LogoutDialogViewModelImpl>()

    //endregion

    //region Lifecycle

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
            MaterialAlertDialogBuilder(requireContext())
                .setTitle(R.string.settings_log_out_title)
                .setMessage(R.string.settings_log_out_message)
                .setNeutralButton(R.string.settings_log_out_action_cancel) { _, _ -> track(Action.CancelledLogout) }
                .setNegativeButton(R.string.settings_log_out_action_logout) { _, _ -> viewModel.logout() }
                .create()

    //endregion
}
