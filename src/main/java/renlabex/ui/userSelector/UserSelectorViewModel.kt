/*
 * Contract the user selector screen drives: cancel and done taps, text filtering, bulk select or
 * clear, and the cell list it observes.
 */
package renlabex.ui.userSelector

import androidx.lifecycle.LiveData

import io.reactivex.rxjava3.core.Observable

import renlabex.ui.menu.PopupMenuViewModel

interface UserSelectorViewModel {
    val titleViewModel: UserSelectorTitleViewModel
    fun cancelTapped()
    fun doneTapped()
    val dataSource: LiveData<List<UserSelectorCell>>
    fun clearAll()
    fun selectAll()
    fun filter(text: String)
    val classroomDataSourceObservable: Observable<PopupMenuViewModel>
}
