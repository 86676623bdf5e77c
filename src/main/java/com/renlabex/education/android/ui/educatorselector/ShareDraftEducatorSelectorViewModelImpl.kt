/*
 * Adapts the shared educator selector view model for sharing a draft story with educators. The
 * story descriptor comes from the SavedStateHandle through the generated argument parser, and the
 * fixed service type DraftStoriesShareWithEducators is passed to the base class. The save and
 * select-all controls are held as constant LiveData values. Saving commits changes through the
 * inherited relay. The title follows the selected-educator count from the base's
 * educatorsSelectService.
 */
package com.renlabex.education.android.ui.educatorselector

import android.app.Application

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle

import com.renlabex.common.android.utility.extension.rx.observeOnMain
import com.renlabex.common.android.utility.extension.rx.toLiveData
import com.renlabex.education.android.R
import com.renlabex.education.android.data.service.storieseducator.StoriesEducatorSelectService
import com.renlabex.education.android.data.service.storieseducator.StoriesEducatorsServiceType

import javax.inject.Inject

internal class ShareDraftEducatorSelectorViewModelImpl @Inject constructor(
    application: Application,
    educatorSelectServiceFactory: StoriesEducatorSelectService.Factory,
    savedStateHandle: SavedStateHandle,
) : BaseStoryEducatorSelectorViewModelImpl(
    application,
    educatorSelectServiceFactory,
    ShareDraftEducatorSelectorFragmentArgs.fromSavedStateHandle(savedStateHandle).storyDescriptor,
    StoriesEducatorsServiceType.DraftStoriesShareWithEducators
) {
    /**
     * These values are never changed after construction, so the save and select-all buttons stay
     * visible and enabled whatever the selection.
     */
    override val saveButtonVisible: LiveData<Boolean> = MutableLiveData(true)
    override val saveButtonEnabled: LiveData<Boolean> = MutableLiveData(true)
    override val selectAllButtonShowEnabled: LiveData<Boolean> = MutableLiveData(true)
    override val selectAllButtonLabel: LiveData<String> =
        MutableLiveData(getString(R.string.user_selector_select_all_title))

    /**
     * Confirm is a no-op here, because this flow commits only through saveTapped.
     */
    override fun confirmTapped() = Unit

    override fun saveTapped() {
        super.saveTapped()

        // This runs after the base class's own save handling, pushing true into the inherited
        // commitChangesRelay to request that the selection be committed.
        commitChangesRelay.accept(true)
    }

    override val title: LiveData<out CharSequence?> =
        toLiveData(
            educatorsSelectService.selectedEducatorsCountObservable
                .distinctUntilChanged()
                .map {
                    // A count of 3 produces the multiple-educator title formatted with 3, while 0
                    // falls back to the plain title. distinctUntilChanged skips rebuilding the
                    // string when the count repeats.
                    if (it > 0) {
                        getString(
                            R.string.draft_story_share_with_educator_selector_title_multiple,
                            it
                        )
                    } else {
                        getString(R.string.draft_story_share_with_educator_selector_title)
                    }
                }
                .observeOnMain()
        )
}
