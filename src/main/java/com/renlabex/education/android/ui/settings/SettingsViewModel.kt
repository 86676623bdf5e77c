/*
 * Declares what a settings screen's view model provides: context and routing from its base
 * interfaces, plus an observable optional title and the list of cells to show.
 */
package com.renlabex.education.android.ui.settings

import androidx.lifecycle.LiveData

import com.renlabex.common.android.ui.base.viewmodel.ContextProvidingViewModel
import com.renlabex.common.android.ui.base.viewmodel.RoutingViewModel
import com.renlabex.common.android.utility.Optional

interface SettingsViewModel
  : ContextProvidingViewModel,
    RoutingViewModel<SettingsRoute> {

  fun setCurrentDetailDestination(destinationId: Int)

  val title: LiveData<Optional<String>>
  val dataSource: LiveData<List<SettingsCell>>

}
