/*
 * Implements logout by delegating straight to SettingsService.logoutActiveUser. It keeps no state
 * of its own and returns nothing to the dialog.
 */
package com.renlabex.education.android.ui.settings.logout

import androidx.lifecycle.ViewModel
import com.renlabex.education.android.data.service.feature.settings.SettingsService
import javax.inject.Inject

class LogoutDialogViewModelImpl @Inject constructor(
  private val settingsService: SettingsService
) : ViewModel(), LogoutDialogViewModel {
  override fun logout() {
    settingsService.logoutActiveUser()
  }
}
