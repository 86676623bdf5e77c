/*
 * Declares what a child selector screen's view model exposes: LiveData for the toolbar, bottom
 * buttons and title, nested state and user-selector view models, and tap callbacks, with
 * EditorChildSelectorRoute values as its navigation output.
 */
package renlabex.ui.editor.common.childSelector

import androidx.lifecycle.LiveData
import renlabex.ui.base.viewmodel.RoutingViewModel
import renlabex.ui.menu.PopupMenuViewModel
import renlabex.ui.refresh.RefreshViewModel
import renlabex.ui.state.StateViewModel
import renlabex.ui.userSelector.UserSelectorViewModel
import java.util.Optional

interface EditorChildSelectorViewModel : RoutingViewModel<EditorChildSelectorRoute> {

    val stateViewModel: StateViewModel
    val userSelectorViewModel: UserSelectorViewModel
    /**
     * Nullable, so a screen may have no refresh support.
     */
    val refreshViewModel: RefreshViewModel?

    val title: LiveData<Optional<out CharSequence>>
    val doneButtonVisible: LiveData<Boolean>
    val doneButtonEnabled: LiveData<Boolean>
    val searchEnabled: LiveData<Boolean>
    val selectAllButtonLabel: LiveData<String>
    val selectAllButtonShowEnabled: LiveData<Boolean>
    val showClassroomsPopupMenu: LiveData<PopupMenuViewModel>

    fun dismissRequested()
    fun classroomSelectorTapped()
}
