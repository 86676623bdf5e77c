/*
 * Contract the child selector fragment binds to: LiveData that show, enable or label the toolbar's
 * search and done items, the select-all bar and the classroom title. It also exposes the nested
 * user selector and state view models, and routes of EditorChildSelectorRoute.
 */
package com.renlabex.education.android.ui.editor.common.childSelector

import androidx.lifecycle.LiveData
import com.renlabex.common.android.ui.base.viewmodel.RoutingViewModel
import com.renlabex.common.android.ui.menu.PopupMenuViewModel
import com.renlabex.common.android.ui.refresh.RefreshViewModel
import com.renlabex.common.android.ui.state.StateViewModel
import com.renlabex.common.android.utility.Optional
import com.renlabex.education.android.ui.userSelector.UserSelectorViewModel

/**
 * A view model that provides the view state and behaviour of the editor's child selector.
 */
interface EditorChildSelectorViewModel : RoutingViewModel<EditorChildSelectorRoute> {

    val userSelectorViewModel: UserSelectorViewModel

    val stateViewModel: StateViewModel

    val refreshViewModel: RefreshViewModel

    val searchEnabled: LiveData<Boolean>

    val doneButtonEnabled: LiveData<Boolean>

    val doneButtonVisible: LiveData<Boolean>

    /**
     * Toggles the whole bottom bar, which holds both select-all and clear-all.
     */
    val selectAllButtonShowEnabled: LiveData<Boolean>

    val selectAllButtonLabel: LiveData<String>

    /**
     * The fragment unwraps this before setting the classroom button text.
     */
    val title: LiveData<Optional<out CharSequence>>

    /**
     * Each emission makes the fragment open a popup anchored on the classroom button.
     */
    val showClassroomsPopupMenu: LiveData<PopupMenuViewModel>

    fun classroomSelectorTapped()

    fun dismissRequested()
}
