/*
 * Shows a logout confirmation dialog that is tracked as the LogoutDialog screen. Cancel only
 * records an analytics action. The logout button hands off to the view model, which asks the
 * settings service to log out the active user.
 */
package com.renlabex.education.android.ui.settings.logout

import android.app.Dialog
import android.os.Bundle
import androidx.fragment.app.viewModels
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.renlabex.common.android.data.analytics.Action
import com.renlabex.common.android.data.analytics.Screen
import com.renlabex.common.android.data.analytics.track
import com.renlabex.common.android.ui.base.BaseDialogFragment
import com.renlabex.education.android.R

class LogoutDialogFragment : BaseDialogFragment() {
  override val screenName: Screen = Screen.LogoutDialog

  /**
   * Creates the implementation scoped to this fragment, but exposes only the interface.
   */
  private val viewModel: LogoutDialogViewModel by viewModels<LogoutDialogViewModelImpl>()

  override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
    return MaterialAlertDialogBuilder(requireContext())
        .setTitle(R.string.settings_log_out_title)
        .setMessage(R.string.settings_log_out_message)
        .setNeutralButton(R.string.settings_log_out_action_cancel) { _, _ ->
          track(Action.CancelledLogout)
        }
        .setNegativeButton(R.string.settings_log_out_action_logout) { _, _ ->
          viewModel.logout()
        }
        .create()
  }
}
