/*
 * Describes what the home screen binds to: the tab list, the title, the toolbar menu and the popup
 * menu, plus the routes it emits.
 */
package com.renlabex.education.android.ui.home

import androidx.lifecycle.LiveData
import com.renlabex.common.android.ui.base.viewmodel.RoutingViewModel
import com.renlabex.common.android.ui.menu.PopupMenuViewModel

interface HomeViewModel: RoutingViewModel<HomeRoute> {
    val homeContentTabs: LiveData<List<HomeContentTab>>

    fun setSelectedTab(tab: HomeContentTab)

    val displayTitle : LiveData<String>

    val toolbarMenu: LiveData<Int?>

    fun tappedMenuItem(id: Int)

    val showPopupMenuOnItem: LiveData<Pair<Int, PopupMenuViewModel>?>

    fun selectContext()
}
