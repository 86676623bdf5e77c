/*
 * Dialog fragment for the profile settings error screen, reporting
 * Screen.ProfileSettingsErrorDialog and taking its dialog content from
 * ProfileSettingsErrorViewModel.
 */
package renlabex.ui.settings.profile.error

import androidx.fragment.app.viewModels
import renlabex.data.analytics.Screen
import renlabex.ui.dialog.SimpleBaseDialogFragment
import renlabex.ui.dialog.SimpleBaseDialogViewModel

class ProfileSettingsErrorFragment : SimpleBaseDialogFragment() {

  override val screenName = Screen.ProfileSettingsErrorDialog
  /**
   * viewModels scopes the view model to this fragment and creates it on first access.
   */
  override val viewModel: SimpleBaseDialogViewModel by viewModels<ProfileSettingsErrorViewModel>()
}
