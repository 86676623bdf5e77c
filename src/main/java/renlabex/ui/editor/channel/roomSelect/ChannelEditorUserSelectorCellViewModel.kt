/*
 * Declares what the user selector cell view needs: a child selector control, streams for the
 * accessory button's enabled state and for the popup menu to show, and tap callbacks.
 */
package renlabex.ui.editor.channel.roomSelect

import io.reactivex.rxjava3.core.Observable
import renlabex.ui.cell.UniqueIdentifiableViewModel
import renlabex.ui.editor.common.ChildSelectorControlViewModel
import renlabex.ui.menu.PopupMenuViewModel

interface ChannelEditorUserSelectorCellViewModel : UniqueIdentifiableViewModel {
  val userSelectorViewModel: ChildSelectorControlViewModel
  val isAccessoryButtonEnabledObservable: Observable<Boolean>
  val showAccessoryPopupMenuObservable: Observable<PopupMenuViewModel>
  fun userSelectorTapped()
  fun accessoryTapped()
}
