/*
 * Describes what a user-selector cell needs: a child selector control, a stream saying whether the
 * accessory button is enabled, a stream of popup menus to show, and handlers for taps on the
 * selector and on the accessory.
 */
package com.renlabex.education.android.ui.editor.channel.roomSelect

import com.renlabex.common.android.ui.cell.UniqueIdentifiableViewModel
import com.renlabex.common.android.ui.menu.PopupMenuViewModel
import com.renlabex.education.android.ui.editor.common.ChildSelectorControlViewModel
import io.reactivex.rxjava3.core.Observable

interface ChannelEditorUserSelectorCellViewModel : UniqueIdentifiableViewModel {
	val userSelectorViewModel: ChildSelectorControlViewModel
	fun isAccessoryButtonEnabledObservable(): Observable<Boolean>
	val showAccessoryPopupMenuObservable: Observable<PopupMenuViewModel>

	fun userSelectorTapped()
	fun accessoryTapped()
}
