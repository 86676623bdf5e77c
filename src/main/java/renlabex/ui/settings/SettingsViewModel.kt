/*
 * Describes the settings screen's view model. It publishes the row list and an optional title as
 * LiveData, takes an admin flag and an office id as inputs, and emits SettingsRoute values for
 * navigation.
 */
package renlabex.ui.settings

import androidx.annotation.IdRes
import androidx.lifecycle.LiveData

import java.util.Optional

import renlabex.ui.base.viewmodel.ContextProvidingViewModel
import renlabex.ui.base.viewmodel.RoutingViewModel

interface SettingsViewModel :
    ContextProvidingViewModel,
    RoutingViewModel<SettingsRoute> {

    val dataSource: LiveData<List<SettingsCell>>

    val title: LiveData<Optional<String>>

    fun setAdminister(isAdminister: Boolean?)

    fun setOfficeId(officeId: String?)

    fun setCurrentDetailDestination(
        @IdRes destinationId: Int
    )
}
