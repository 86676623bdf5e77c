/*
 * Declares what the home context view model exposes: LiveData of user selector cells, classroom
 * selector items, the classroom flag and the active classroom name, plus state and refresh view
 * models. It also offers context access through ContextProvidingViewModel.
 */
package com.renlabex.education.android.ui.home.context

import androidx.lifecycle.LiveData
import com.renlabex.common.android.ui.base.viewmodel.ContextProvidingViewModel
import com.renlabex.common.android.ui.refresh.RefreshViewModel
import com.renlabex.common.android.ui.state.StateViewModel
import com.renlabex.common.android.utility.Optional
import com.renlabex.education.android.ui.userSelector.UserSelectorCell
import com.renlabex.education.android.ui.userSelector.classroomSelector.ClassroomSelectorItemViewModel

interface HomeContextViewModel : ContextProvidingViewModel {
    val dataSource: LiveData<List<UserSelectorCell>>

    val stateViewModel: StateViewModel

    val classroomDataSource: LiveData<List<ClassroomSelectorItemViewModel>>

    val refreshViewModel: RefreshViewModel

    /**
     * Unlike the other members this is a var, so an implementer may swap in a different LiveData
     * instance.
     */
    var hasMoreThanOneClassroom: LiveData<Boolean>

    val activeClassroomName: LiveData<Optional<out CharSequence>>
}
