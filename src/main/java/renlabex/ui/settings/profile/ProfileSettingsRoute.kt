/*
 * Lists the two destinations the profile settings screen can request.
 */
package renlabex.ui.settings.profile

import renlabex.ui.base.viewmodel.error.BaseErrorInformation

sealed class ProfileSettingsRoute {
  data class ErrorDialog(val error: BaseErrorInformation) : ProfileSettingsRoute()
  object ChangePassword : ProfileSettingsRoute()
}
