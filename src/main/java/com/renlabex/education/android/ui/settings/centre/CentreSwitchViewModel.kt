/*
 * Declares what the centre switch screen observes: a LiveData list of cells, on top of
 * ContextProvidingViewModel.
 */
package com.renlabex.education.android.ui.settings.centre

import androidx.lifecycle.LiveData
import com.renlabex.common.android.ui.base.viewmodel.ContextProvidingViewModel

interface CentreSwitchViewModel : ContextProvidingViewModel {
  val dataSource: LiveData<List<CentreSwitchCell>>
}
