/*
 * Declares the contract for the draft stories screen's view model. It exposes LiveData for the
 * title, toolbar menu, cancel, edit and delete requests, selection mode, delete enablement and
 * tabs. Input methods take menu taps, selection state, selected count and the chosen tab, and
 * routing to SettingsStoriesRoute comes from RoutingViewModel.
 */
package com.renlabex.education.android.ui.settings.story.draft

import androidx.annotation.IdRes
import androidx.lifecycle.LiveData
import com.renlabex.common.android.ui.base.viewmodel.RoutingViewModel
import com.renlabex.education.android.ui.settings.story.SettingsStoriesRoute

interface DraftStoriesViewModel : RoutingViewModel<SettingsStoriesRoute> {

    val title: LiveData<String>
    val toolbarMenu: LiveData<Int>
    val cancelRequested: LiveData<Unit>
    val editRequested: LiveData<Unit>
    val deleteRequested: LiveData<Unit>

    val isSelectingMode: LiveData<Boolean>
    val isDeleteButtonEnabled: LiveData<Boolean>
    val draftStoriesTabs: LiveData<List<DraftStoriesTab>>

    fun tappedMenuItem(@IdRes id: Int)

    fun setSelectingMode(isSelecting: Boolean)

    fun setSelectingCount(count: Int)

    fun setDeleteButtonEnabled(isEnabled: Boolean)

    fun setSelectedTab(tab: DraftStoriesTab)

}
