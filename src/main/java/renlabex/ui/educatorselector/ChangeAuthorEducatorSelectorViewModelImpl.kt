/*
 * Sets up the shared educator selector for changing a draft story's author. The story comes from
 * the navigation arguments held in the saved state, and the service runs in change-author mode.
 * Tapping save routes to a confirmation step that names the first selected educator, and
 * confirming pushes true into the commit relay.
 */
package renlabex.ui.educatorselector

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import renlabex.R
import renlabex.data.service.storieseducator.StoriesEducatorSelectService
import renlabex.data.service.storieseducator.StoriesEducatorsServiceType
import renlabex.ui.base.viewmodel.autoDispose
import renlabex.utility.extension.rx.observeOnMain
import renlabex.utility.extension.rx.toLiveData
import javax.inject.Inject

class ChangeAuthorEducatorSelectorViewModelImpl @Inject constructor(
  application: Application,
  educatorSelectServiceFactory: StoriesEducatorSelectService.Factory,
  savedStateHandle: SavedStateHandle
) : BaseStoryEducatorSelectorViewModelImpl(
    application, educatorSelectServiceFactory,
    ChangeAuthorEducatorSelectorFragmentArgs.fromSavedStateHandle(savedStateHandle)
        .storyDescriptor, StoriesEducatorsServiceType.DraftStoriesChangeAuthor
) {

  override val title: LiveData<out CharSequence> =
      MutableLiveData(getString(R.string.draft_story_change_editor_selector_title))

  override val saveButtonVisible: LiveData<Boolean> = MutableLiveData(true)
  override val saveButtonEnabled: LiveData<Boolean>

  override val selectAllButtonShowEnabled: LiveData<Boolean> = MutableLiveData(false)
  override val selectAllButtonLabel: LiveData<String> = MutableLiveData()

  init {
    // The count maps to enabled at 1 or more and disabled at 0. Repeats such as 2 then 3 are
    // dropped, and values arrive on the main thread.
    saveButtonEnabled = educatorsSelectService.selectedEducatorsCountObservable
        .map { it > 0 }
        .distinctUntilChanged()
        .observeOnMain()
        .toLiveData()
  }

  override fun saveTapped() {
    super.saveTapped()
    selectedEducators
        .subscribe {
          // Only the first selected educator is named; an empty selection routes nowhere. The
          // subscription is disposed with the view model.
          it.firstOrNull()?.let { educator ->
            route(StoryEducatorSelectorRoute.ConfirmChangeAuthor(educator.displayName))
          }
        }
        .autoDispose(this)
  }

  override fun confirmTapped() {
    commitChangesRelay.accept(true)
  }
}
