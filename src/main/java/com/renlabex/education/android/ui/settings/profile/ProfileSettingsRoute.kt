/*
 * Defines the closed set of navigation targets that the profile settings view model can emit.
 */
package com.renlabex.education.android.ui.settings.profile

import com.renlabex.common.android.ui.base.viewmodel.error.BaseErrorInformation

sealed class ProfileSettingsRoute {

    object ChangePassword : ProfileSettingsRoute()

    data class ErrorDialog(val error: BaseErrorInformation) : ProfileSettingsRoute()
}
