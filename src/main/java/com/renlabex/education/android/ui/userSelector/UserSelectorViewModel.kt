/*
 * Contract for the user-selector screen: rows arrive through LiveData, classroom menu data through
 * an Rx Observable, and user actions go through the five methods.
 */
package com.renlabex.education.android.ui.userSelector

import androidx.lifecycle.LiveData
import com.renlabex.common.android.ui.menu.PopupMenuViewModel
import io.reactivex.rxjava3.core.Observable

interface UserSelectorViewModel {
    val dataSource: LiveData<List<UserSelectorCell>>
    val titleViewModel: UserSelectorTitleViewModel
    val classroomDataSourceObservable: Observable<PopupMenuViewModel>

    fun selectAll()
    fun clearAll()
    fun filter(text: String)
    fun doneTapped()
    fun cancelTapped()
}
