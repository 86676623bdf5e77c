/*
 * Drives the draft stories screen's toolbar from state the screen pushes in through setter
 * methods. Behaviour relays hold the selected tab, selection mode, selected count and
 * delete-button flag, and derived streams turn them into the title text and menu resource for the
 * current tab, delivered on the main thread as LiveData. Menu taps come back through
 * tappedMenuItem, which fires one of three publish relays exposed as request events.
 */
package renlabex.ui.settings.story.draft

import android.app.Application
import androidx.lifecycle.LiveData
import com.jakewharton.rxrelay3.BehaviorRelay
import com.jakewharton.rxrelay3.PublishRelay
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.BiFunction
import javax.inject.Inject
import renlabex.R
import renlabex.ui.base.viewmodel.FeatureViewModel
import renlabex.ui.settings.story.SettingsStoriesRoute
import renlabex.ui.toSingleLiveEvent
import renlabex.utility.extension.rx.observeOnMain
import renlabex.utility.extension.rx.toLiveData

class DraftStoriesViewModelImpl @Inject constructor(
    application: Application
) : FeatureViewModel<SettingsStoriesRoute>(application),
    DraftStoriesViewModel {

    /**
     * Publish relays hold no last value, so a tap is not replayed to later subscribers, unlike the
     * behaviour relays below.
     */
    private val editButtonTappedRelay = PublishRelay.create<Unit>()
    private val cancelButtonTappedRelay = PublishRelay.create<Unit>()
    private val deleteButtonTappedRelay = PublishRelay.create<Unit>()

    override val editRequested: LiveData<Unit> = editButtonTappedRelay
        .observeOnMain()
        .toLiveData()
        .toSingleLiveEvent()

    override val cancelRequested: LiveData<Unit> = cancelButtonTappedRelay
        .observeOnMain()
        .toLiveData()
        .toSingleLiveEvent()

    override val deleteRequested: LiveData<Unit> = deleteButtonTappedRelay
        .observeOnMain()
        .toLiveData()
        .toSingleLiveEvent()

    /**
     * Defaults let derived streams emit at once: user drafts tab, not selecting, zero selected,
     * delete disabled.
     */
    private val selectedTabRelay = BehaviorRelay.createDefault(DraftStoriesTab.UserDraftStories)
    private val isSelectingModeRelay = BehaviorRelay.createDefault(false)
    private val selectingCountRelay = BehaviorRelay.createDefault(0)
    private val isDeleteButtonEnabledRelay = BehaviorRelay.createDefault(false)

    override val draftStoriesTabs = Observable.just(
        listOf(DraftStoriesTab.UserDraftStories, DraftStoriesTab.SharedDraftStories)
    )
        .observeOnMain()
        .toLiveData()

    /**
     * switchMap drops the previous tab's inner stream, so selection changes only affect the title
     * on the user drafts tab; distinctUntilChanged then suppresses repeats, e.g. count changes
     * while not selecting.
     */
    override val title = selectedTabRelay
        .switchMap { tab ->
            when (tab) {
                DraftStoriesTab.UserDraftStories -> {
                    // Emits again whenever either relay changes; the relay defaults mean it emits
                    // immediately.
                    val selectingAndCountObservable = Observable.combineLatest(
                            isSelectingModeRelay,
                            selectingCountRelay,
                            BiFunction { isSelecting: Boolean, count: Int -> isSelecting to count }
                    )
                    selectingAndCountObservable
                        .map { (isSelecting, count) ->
                            when {
                                !isSelecting -> getString(R.string.story_index_draft_stories_title)
                                // While selecting, a count of 1 uses the singular title; any other
                                // count, including 0, goes into the plural title, e.g. 3 is
                                // formatted into it.
                                count == 1 -> getString(R.string.story_index_draft_selected_stories_title)
                                else -> getString(
                                    R.string.story_index_drafts_selected_stories_title,
                                    count
                                )
                            }
                        }
                }
                // Shared drafts ignore selection mode and count.
                DraftStoriesTab.SharedDraftStories -> {
                    Observable.just(getString(R.string.story_index_draft_stories_title))
                }
            }
        }
        .distinctUntilChanged()
        .observeOnMain()
        .toLiveData()

    /**
     * Pairs the tab with the current selecting flag; user drafts pick the selecting or normal
     * menu, while shared drafts always get the empty menu.
     */
    override val toolbarMenu = selectedTabRelay
        .switchMap { tab -> isSelectingModeRelay.map { tab to it } }
        .switchMap { (tab, isSelecting) ->
            when (tab) {
                DraftStoriesTab.UserDraftStories -> {
                    Observable.just(
                        when (isSelecting) {
                            true -> R.menu.story_index_draft_stories_menu_selecting
                            false -> R.menu.story_index_draft_stories_menu_normal
                        }
                    )
                }
                DraftStoriesTab.SharedDraftStories -> Observable.just(R.menu.story_index_empty_menu)
            }
        }
        .distinctUntilChanged()
        .observeOnMain()
        .toLiveData()

    override val isSelectingMode = isSelectingModeRelay
        .distinctUntilChanged()
        .observeOnMain()
        .toLiveData()

    override val isDeleteButtonEnabled = isDeleteButtonEnabledRelay
        .distinctUntilChanged()
        .observeOnMain()
        .toLiveData()

    override fun setSelectedTab(tab: DraftStoriesTab) {
        selectedTabRelay.accept(tab)
    }

    override fun setSelectingMode(isSelecting: Boolean) {
        isSelectingModeRelay.accept(isSelecting)
    }

    /**
     * Taken as given with no range check.
     */
    override fun setSelectingCount(count: Int) {
        selectingCountRelay.accept(count)
    }

    override fun setDeleteButtonEnabled(isEnabled: Boolean) {
        isDeleteButtonEnabledRelay.accept(isEnabled)
    }

    /**
     * Any id other than edit, cancel or delete throws IllegalArgumentException, so a new menu item
     * needs its own branch here.
     */
    override fun tappedMenuItem(itemId: Int) =
            when (itemId) {
                R.id.edit_button -> editButtonTappedRelay.accept(Unit)
                R.id.cancel_button -> cancelButtonTappedRelay.accept(Unit)
                R.id.delete_button -> deleteButtonTappedRelay.accept(Unit)
                else -> throw IllegalArgumentException()
            }
}
