/*
 * Drives the educator selector for sharing a draft story. The base selector view model receives
 * the story descriptor read from saved state and the draft-sharing service type. This class
 * supplies fixed button states and a title that follows the number of selected educators. Saving
 * runs the base handling and then pushes true into commitChangesRelay.
 */
package renlabex.ui.educatorselector

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import javax.inject.Inject
import renlabex.R
import renlabex.data.service.storieseducator.StoriesEducatorSelectService
import renlabex.data.service.storieseducator.StoriesEducatorsServiceType
import renlabex.utility.extension.rx.observeOnMain
import renlabex.utility.extension.rx.toLiveData

/**
 * Construction throws IllegalArgumentException if the saved state has no storyDescriptor, because
 * fromSavedStateHandle rejects that case.
 */
class ShareDraftEducatorSelectorViewModelImpl @Inject constructor(
  application: Application,
  educatorSelectServiceFactory: StoriesEducatorSelectService.Factory,
  savedStateHandle: SavedStateHandle
) : BaseStoryEducatorSelectorViewModelImpl(
  application,
  educatorSelectServiceFactory,
  storyDescriptor = ShareDraftEducatorSelectorFragmentArgs.fromSavedStateHandle(savedStateHandle)
      .storyDescriptor,
  serviceType = StoriesEducatorsServiceType.DraftStoriesShareWithEducators
) {

  /**
   * These button states are constant, and nothing in this class changes them.
   */
  override val saveButtonVisible: LiveData<Boolean> = MutableLiveData(true)
  override val saveButtonEnabled: LiveData<Boolean> = MutableLiveData(true)
  override val selectAllButtonShowEnabled: LiveData<Boolean> = MutableLiveData(true)
  override val selectAllButtonLabel: LiveData<String> =
      MutableLiveData(getString(R.string.user_selector_select_all_title))

  /**
   * Repeated equal counts are skipped. A count of 3 picks the multiple-title string formatted with
   * 3, while 0 picks the plain title. Results are moved to the main thread before they become
   * LiveData.
   */
  override val title: LiveData<out CharSequence> = educatorsSelectService.selectedEducatorsCountObservable
      .distinctUntilChanged()
      .map { selectedEducatorCount ->
        if (selectedEducatorCount > 0) {
          getString(
              R.string.draft_story_share_with_educator_selector_title_multiple,
              selectedEducatorCount
          )
        } else {
          getString(
              R.string.draft_story_share_with_educator_selector_title
          )
        }
      }
      .observeOnMain()
      .toLiveData()

  override fun confirmTapped() {
    // noop
  }

  override fun saveTapped() {
    super.saveTapped()
    // Runs after the base saveTapped, so the base handling finishes before the commit signal is
    // sent.
    commitChangesRelay.accept(true)
  }
}
