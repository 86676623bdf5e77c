/*
 * Declares the draft-stories screen's contract: observable LiveData state, setters for tab,
 * selection and delete-button changes, and SettingsStoriesRoute routing inherited from
 * RoutingViewModel.
 */
package renlabex.ui.settings.story.draft

import androidx.lifecycle.LiveData
import renlabex.ui.base.viewmodel.RoutingViewModel
import renlabex.ui.settings.story.SettingsStoriesRoute

interface DraftStoriesViewModel : RoutingViewModel<SettingsStoriesRoute> {
  /**
   * A LiveData of Unit carries no data; each emission only signals that the request happened.
   */
  val cancelRequested: LiveData<Unit>
  val deleteRequested: LiveData<Unit>
  val draftStoriesTabs: LiveData<List<DraftStoriesTab>>
  val editRequested: LiveData<Unit>
  val isDeleteButtonEnabled: LiveData<Boolean>
  val isSelectingMode: LiveData<Boolean>
  val title: LiveData<String>
  /**
   * An Int, which is presumably a menu resource ID handled by tappedMenuItem.
   */
  val toolbarMenu: LiveData<Int>

  fun setDeleteButtonEnabled(isEnabled: Boolean)
  fun setSelectedTab(tab: DraftStoriesTab)
  fun setSelectingCount(count: Int)
  fun setSelectingMode(isSelecting: Boolean)
  fun tappedMenuItem(id: Int)
}
