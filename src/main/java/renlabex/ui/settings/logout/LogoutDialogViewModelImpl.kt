/*
 * Implements logout by delegating directly to the injected settings service, keeping no state and
 * returning nothing.
 */
package renlabex.ui.settings.logout

import androidx.lifecycle.ViewModel
import javax.inject.Inject
import renlabex.data.service.feature.settings.SettingsService

class LogoutDialogViewModelImpl @Inject constructor(
    private val settingsService: SettingsService
) : ViewModel(), LogoutDialogViewModel {

    override fun logout() {
        settingsService.logoutActiveUser()
    }
}
