/*
 * Holds the toolbar state for a two-tab draft stories screen, built from relays that the screen
 * feeds through the setters and turned into LiveData. The selected tab, selecting mode and
 * selected count feed the title and menu streams through switchMap, so a tab change drops the old
 * inner stream and only the current tab's rules apply. Menu taps are routed by item id to three
 * publish relays, one per action. Every output is observed on the main thread, and the title,
 * menu, selecting-mode and delete-enabled streams also skip repeated values.
 */
package com.renlabex.education.android.ui.settings.story.draft

import android.app.Application
import androidx.lifecycle.LiveData
import com.jakewharton.rxrelay3.BehaviorRelay
import com.jakewharton.rxrelay3.PublishRelay
import com.renlabex.common.android.ui.toSingleLiveEvent
import com.renlabex.common.android.ui.base.viewmodel.FeatureViewModel
import com.renlabex.common.android.utility.extension.rx.observeOnMain
import com.renlabex.common.android.utility.extension.rx.toLiveData
import com.renlabex.education.android.R
import com.renlabex.education.android.ui.settings.story.SettingsStoriesRoute
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.BiFunction
import javax.inject.Inject

class DraftStoriesViewModelImpl @Inject constructor(application: Application) :
    FeatureViewModel<SettingsStoriesRoute>(application), DraftStoriesViewModel {

    /**
     * Publish relays keep no last value, so each tap reaches only what is subscribed at that
     * moment and is never replayed.
     */
    private val editButtonTappedRelay = PublishRelay.create<Unit>()
    private val cancelButtonTappedRelay = PublishRelay.create<Unit>()
    private val deleteButtonTappedRelay = PublishRelay.create<Unit>()

    override val editRequested: LiveData<Unit> =
        editButtonTappedRelay.observeOnMain().toLiveData().toSingleLiveEvent()
    override val cancelRequested: LiveData<Unit> =
        cancelButtonTappedRelay.observeOnMain().toLiveData().toSingleLiveEvent()
    override val deleteRequested: LiveData<Unit> =
        deleteButtonTappedRelay.observeOnMain().toLiveData().toSingleLiveEvent()

    /**
     * The default tab lets title and toolbarMenu emit at once, without waiting for setSelectedTab.
     */
    private val selectedTabRelay = BehaviorRelay.createDefault(DraftStoriesTab.UserDraftStories)

    /**
     * combineLatest emits nothing until each source has a value, so these defaults let the
     * user-tab title appear immediately.
     */
    private val isSelectingModeRelay = BehaviorRelay.createDefault(false)
    private val selectingCountRelay = BehaviorRelay.createDefault(0)
    private val isDeleteButtonEnabledRelay = BehaviorRelay.createDefault(false)

    override val draftStoriesTabs: LiveData<List<DraftStoriesTab>> =
        Observable.just(
            listOf(
                DraftStoriesTab.UserDraftStories,
                DraftStoriesTab.SharedDraftStories
            )
        )
            .observeOnMain()
            .toLiveData()

    /**
     * For example, on the user tab with selecting mode on and a count of 3, the plural string is
     * formatted with 3. A count of 1 uses the singular string, and with selecting mode off the
     * plain title shows whatever the count.
     */
    override val title: LiveData<String> =
        selectedTabRelay
            .switchMap {
                when (it) {
                    DraftStoriesTab.UserDraftStories -> Observable.combineLatest(
                        isSelectingModeRelay,
                        selectingCountRelay,
                        BiFunction { isSelecting, selectedCount ->
                            if (isSelecting) {
                                // A count of 0 while selecting also goes to the formatted branch
                                // below.
                                if (selectedCount == 1) {
                                    getString(R.string.story_index_draft_selected_stories_title)
                                } else {
                                    getString(
                                        R.string.story_index_drafts_selected_stories_title,
                                        selectedCount
                                    )
                                }
                            } else {
                                getString(R.string.story_index_draft_stories_title)
                            }
                        }
                    )

                    // switchMap disposes the user-tab combineLatest here, so count and mode
                    // changes do not reach the title while this tab is shown.
                    DraftStoriesTab.SharedDraftStories -> Observable.just(
                        getString(R.string.story_index_draft_stories_title)
                    )
                }
            }
            .distinctUntilChanged()
            .observeOnMain()
            .toLiveData()

    /**
     * The first switchMap pairs the current tab with each selecting-mode value, and the second
     * maps that pair to a menu resource.
     */
    override val toolbarMenu: LiveData<Int> =
        selectedTabRelay
            .switchMap { tab -> isSelectingModeRelay.map { tab to it } }
            .switchMap { (tab, isSelectingMode) ->
                when (tab) {
                    DraftStoriesTab.UserDraftStories -> Observable.just(
                        if (isSelectingMode) R.menu.story_index_draft_stories_menu_selecting
                        else R.menu.story_index_draft_stories_menu_normal
                    )
                    // The shared tab always gets the empty menu, so selecting mode has no effect
                    // on the menu here.
                    DraftStoriesTab.SharedDraftStories -> Observable.just(R.menu.story_index_empty_menu)
                }
            }
            .distinctUntilChanged()
            .observeOnMain()
            .toLiveData()

    override val isSelectingMode: LiveData<Boolean> =
        isSelectingModeRelay
            .distinctUntilChanged()
            .observeOnMain()
            .toLiveData()

    override val isDeleteButtonEnabled: LiveData<Boolean> =
        isDeleteButtonEnabledRelay
            .distinctUntilChanged()
            .observeOnMain()
            .toLiveData()

    override fun setSelectedTab(tab: DraftStoriesTab) {
        selectedTabRelay.accept(tab)
    }

    /**
     * Changing the mode updates both title and toolbarMenu; the delete-enabled flag is separate
     * and is not reset here.
     */
    override fun setSelectingMode(isSelecting: Boolean) {
        isSelectingModeRelay.accept(isSelecting)
    }

    /**
     * The relay keeps the last count, so a count set outside selecting mode is used as soon as
     * selecting mode turns on.
     */
    override fun setSelectingCount(count: Int) {
        selectingCountRelay.accept(count)
    }

    override fun setDeleteButtonEnabled(isEnabled: Boolean) {
        isDeleteButtonEnabledRelay.accept(isEnabled)
    }

    /**
     * Any id other than these three throws IllegalArgumentException, so only items with one of
     * these ids should be passed here.
     */
    override fun tappedMenuItem(itemId: Int) {
        when (itemId) {
            R.id.edit_button -> editButtonTappedRelay.accept(Unit)
            R.id.cancel_button -> cancelButtonTappedRelay.accept(Unit)
            R.id.delete_button -> deleteButtonTappedRelay.accept(Unit)
            else -> throw IllegalArgumentException()
        }
    }
}
