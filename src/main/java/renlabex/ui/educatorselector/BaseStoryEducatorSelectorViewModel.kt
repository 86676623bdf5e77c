/*
 * Defines what the educator selector fragment needs from its view model. Commands cover filtering,
 * selecting or clearing all, saving, confirming, cancelling and dismissing. LiveData covers the
 * title, list cells, and toolbar and bottom-button state. Navigation uses
 * StoryEducatorSelectorRoute, and selectedEducators publishes the selection as an Rx stream.
 */
package renlabex.ui.educatorselector

import androidx.lifecycle.LiveData
import io.reactivex.rxjava3.core.Observable
import renlabex.data.service.storieseducator.StoriesEducatorPreview
import renlabex.ui.base.viewmodel.RoutingViewModel
import renlabex.ui.state.StateViewModel

interface BaseStoryEducatorSelectorViewModel : RoutingViewModel<StoryEducatorSelectorRoute> {
    fun filter(text: String)

    fun selectAll()
    fun clearAll()
    val selectAllButtonShowEnabled: LiveData<Boolean>
    val selectAllButtonLabel: LiveData<String>

    val saveButtonVisible: LiveData<Boolean>
    val saveButtonEnabled: LiveData<Boolean>
    fun saveTapped()
    fun confirmTapped()
    fun dismissRequested()
    fun cancelTapped()

    val title: LiveData<out CharSequence>
    val dataSource: LiveData<List<StoryEducatorSelectorStandardCell>>
    val stateViewModel: StateViewModel
    val selectedEducators: Observable<List<StoriesEducatorPreview>>
}
