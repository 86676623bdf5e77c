/*
 * Plugs the profile-settings error dialog into the shared simple-dialog base, reporting it under
 * its own analytics screen.
 */
package com.renlabex.education.android.ui.settings.profile.error

import androidx.fragment.app.viewModels

import com.renlabex.common.android.data.analytics.Screen
import com.renlabex.education.android.ui.dialog.SimpleBaseDialogFragment
import com.renlabex.education.android.ui.dialog.SimpleBaseDialogViewModel

class ProfileSettingsErrorFragment : SimpleBaseDialogFragment() {
  override val screenName = Screen.ProfileSettingsErrorDialog

  /**
   * The base sees only the dialog interface, while the concrete view model reads the error
   * argument.
   */
  override val viewModel: SimpleBaseDialogViewModel by viewModels<ProfileSettingsErrorViewModel>()
}
