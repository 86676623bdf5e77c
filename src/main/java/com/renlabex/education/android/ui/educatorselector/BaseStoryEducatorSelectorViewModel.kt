/*
 * Contract between the educator selector fragment and its view models. It holds LiveData that the
 * fragment renders, action methods it calls from UI events, and routes delivered through
 * RoutingViewModel. The current selection is also exposed as an RxJava Observable of previews
 * rather than as LiveData.
 */
package com.renlabex.education.android.ui.educatorselector

import androidx.lifecycle.LiveData
import com.renlabex.common.android.ui.base.viewmodel.RoutingViewModel
import com.renlabex.common.android.ui.state.StateViewModel
import com.renlabex.education.android.data.service.storieseducator.StoriesEducatorPreview
import io.reactivex.rxjava3.core.Observable

interface BaseStoryEducatorSelectorViewModel :
    RoutingViewModel<StoryEducatorSelectorRoute> {
    val stateViewModel: StateViewModel
    val dataSource: LiveData<List<StoryEducatorSelectorStandardCell>>
    /**
     * Nullable CharSequence, assigned directly as the toolbar title.
     */
    val title: LiveData<out CharSequence?>
    val saveButtonVisible: LiveData<Boolean>
    val saveButtonEnabled: LiveData<Boolean>
    val selectAllButtonLabel: LiveData<String>
    val selectAllButtonShowEnabled: LiveData<Boolean>
    val selectedEducators: Observable<List<StoriesEducatorPreview>>

    fun filter(text: String)
    fun cancelTapped()
    fun confirmTapped()
    fun saveTapped()
    fun selectAll()
    fun clearAll()
    fun dismissRequested()
}
