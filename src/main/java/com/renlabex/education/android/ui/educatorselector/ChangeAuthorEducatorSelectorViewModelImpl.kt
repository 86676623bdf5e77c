/*
 * Sets up the change-author version of the educator selector. It reads the story descriptor from
 * saved state and passes it to the base class with the DraftStoriesChangeAuthor service type. Save
 * is enabled once any educator is selected. Tapping save routes to a confirmation that shows the
 * first selected educator's display name, and confirming pushes true into commitChangesRelay.
 */
package com.renlabex.education.android.ui.educatorselector

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import com.renlabex.common.android.ui.base.viewmodel.autoDispose
import com.renlabex.common.android.utility.extension.rx.observeOnMain
import com.renlabex.common.android.utility.extension.rx.toLiveData
import com.renlabex.education.android.R
import com.renlabex.education.android.data.service.storieseducator.StoriesEducatorSelectService
import com.renlabex.education.android.data.service.storieseducator.StoriesEducatorsServiceType
import javax.inject.Inject

class ChangeAuthorEducatorSelectorViewModelImpl @Inject constructor(
    application: Application,
    educatorSelectServiceFactory: StoriesEducatorSelectService.Factory,
    savedStateHandle: SavedStateHandle
) : BaseStoryEducatorSelectorViewModelImpl(
    application,
    educatorSelectServiceFactory,
    ChangeAuthorEducatorSelectorFragmentArgs.fromSavedStateHandle(savedStateHandle).storyDescriptor,
    StoriesEducatorsServiceType.DraftStoriesChangeAuthor
) {
    override val title: LiveData<out CharSequence> =
        MutableLiveData(getString(R.string.draft_story_change_editor_selector_title))

    override val saveButtonVisible: LiveData<Boolean> = MutableLiveData(true)

    /**
     * Counts map to enabled state, so 0 gives false and 3 gives true. distinctUntilChanged stops a
     * change from 1 to 2 from emitting again.
     */
    override val saveButtonEnabled: LiveData<Boolean> =
        educatorsSelectService.selectedEducatorsCountObservable
            .map { it > 0 }
            .distinctUntilChanged()
            .observeOnMain()
            .toLiveData()

    /**
     * Select-all is shown disabled, and its label LiveData starts with no value.
     */
    override val selectAllButtonShowEnabled: LiveData<Boolean> = MutableLiveData(false)

    override val selectAllButtonLabel: LiveData<String> = MutableLiveData()

    override fun saveTapped() {
        super.saveTapped()
        // Only the first educator in each emitted list is used, and an empty list routes nowhere.
        // autoDispose ties the subscription to this ViewModel.
        selectedEducators.subscribe { userPreviews ->
            userPreviews.firstOrNull()?.let { user ->
                route(StoryEducatorSelectorRoute.ConfirmChangeAuthor(user.displayName))
            }
        }.autoDispose(this)
    }

    override fun confirmTapped() {
        commitChangesRelay.accept(true)
    }
}
