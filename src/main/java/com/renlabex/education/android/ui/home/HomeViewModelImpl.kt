/*
 * Turns tab selections, menu taps and the home content service's streams into screen state and
 * navigation routes. Taps go into relays, and the selected tab is held in a behavior relay that
 * starts at Stories. The service's abilities decide whether a Routines tab and its create menu
 * appear. Each create tap reads the current context or time zone once from the service and then
 * calls route with a HomeRoute.
 */
package com.renlabex.education.android.ui.home

import android.app.Application
import androidx.lifecycle.LiveData
import com.jakewharton.rxrelay3.BehaviorRelay
import com.jakewharton.rxrelay3.PublishRelay
import com.renlabex.common.android.data.analytics.Action
import com.renlabex.common.android.data.analytics.track
import com.renlabex.common.android.ui.base.viewmodel.FeatureViewModel
import com.renlabex.common.android.ui.base.viewmodel.autoDispose
import com.renlabex.common.android.ui.menu.PopupMenuViewModel
import com.renlabex.common.android.ui.toSingleLiveEvent
import com.renlabex.common.android.utility.extension.rx.applyDiffToList
import com.renlabex.common.android.utility.extension.rx.observeOnMain
import com.renlabex.common.android.utility.extension.rx.toLiveData
import com.renlabex.education.android.R
import com.renlabex.education.android.data.service.feature.home.HomeContentAbilities
import com.renlabex.education.android.data.service.feature.home.HomeContentService
import com.renlabex.education.android.data.service.feature.routines.entity.RoutineTypePreview
import com.renlabex.education.android.ui.home.routines.RoutinesPopupMenuViewModel
import io.reactivex.rxjava3.core.Observable
import java.util.Date
import javax.inject.Inject

class HomeViewModelImpl @Inject constructor(
    application: Application,
    private val homeContentService: HomeContentService
) : FeatureViewModel<HomeRoute>(application, listOf(homeContentService)), HomeViewModel {

    /**
     * Publish relays replay nothing, so a tap reaches only subscribers that are already attached.
     */
    private val showRoutinesPopupMenuRelay = PublishRelay.create<Unit>()
    private val createStoryTappedRelay = PublishRelay.create<Unit>()
    private val createNoteTappedRelay = PublishRelay.create<Unit>()

    /**
     * Changing the tab re-drives toolbarMenu through selectedTabRelay.
     */
    override fun setSelectedTab(tab: HomeContentTab) {
        selectedTabRelay.accept(tab)
    }
    /**
     * Property initializers run in declaration order, so this must stay above toolbarMenu, which
     * reads it at construction. As a behavior relay it replays the current tab, so toolbarMenu
     * gets Stories at once.
     */
    private val selectedTabRelay = BehaviorRelay.createDefault(HomeContentTab.Stories)

    /**
     * The tab list is rebuilt only when the ShowRoutines ability flips: true gives four tabs
     * ending in Routines, and false gives the first three.
     */
    override val homeContentTabs: LiveData<List<HomeContentTab>> = homeContentService.abilitiesObservable
        .map { abilities -> abilities.can(HomeContentAbilities.AbilityKey.ShowRoutines) }
        .distinctUntilChanged()
        .map { showRoutines ->
            buildList {
                add(HomeContentTab.Stories)
                add(HomeContentTab.PlanningCycles)
                add(HomeContentTab.Notes)
                if (showRoutines) add(HomeContentTab.Routines)
            }
        }
        .observeOnMain()
        .toLiveData()

    /**
     * switchMap drops the previous tab's inner stream, so only the Routines tab keeps listening to
     * abilities. The outer distinctUntilChanged stops a repeated menu resource from being
     * re-emitted.
     */
    override val toolbarMenu = selectedTabRelay
        .switchMap { tab ->
            when (tab) {
                HomeContentTab.Stories -> Observable.just(R.menu.home_stories_menu)
                HomeContentTab.PlanningCycles -> Observable.just(R.menu.home_empty_menu)
                HomeContentTab.Notes -> Observable.just(R.menu.home_notes_menu)
                // If CreateRoutine is allowed, the routines menu is shown; otherwise the tab falls
                // back to the empty menu.
                HomeContentTab.Routines -> homeContentService.abilitiesObservable
                    .map { abilities -> abilities.can(HomeContentAbilities.AbilityKey.CreateRoutine) }
                    .distinctUntilChanged()
                    .map { canCreateRoutine -> if (canCreateRoutine) R.menu.home_routines_menu else R.menu.home_empty_menu }
                    .observeOnMain()
            }
        }
        .distinctUntilChanged()
        .toLiveData()

    override fun selectContext() {
        route(HomeRoute.HomeContext)
    }

    /**
     * Each known id feeds its own relay, and any other id throws IllegalArgumentException.
     */
    override fun tappedMenuItem(itemId: Int) {
        when (itemId) {
            R.id.create_story -> createStoryTappedRelay.accept(Unit)
            R.id.create_note -> createNoteTappedRelay.accept(Unit)
            R.id.create_routine -> showRoutinesPopupMenuRelay.accept(Unit)
            else -> throw IllegalArgumentException()
        }
    }

    override val displayTitle: LiveData<String> = homeContentService.displayTitleObservable
        .observeOnMain()
        .toLiveData()

    /**
     * Each tap builds one popup menu and pairs it with the create_routine item id, so the menu is
     * anchored on that toolbar item. Because of switchMap, a new tap abandons a build that has not
     * finished. zip waits for one preview from every routine type's preview stream, and the
     * take(1) calls stop after the first complete menu. Picking a type routes to CreateRoutine
     * with the snapshot's child, classroom and time zone, and with the time of the pick as its
     * date.
     */
    override val showPopupMenuOnItem: LiveData<Pair<Int, PopupMenuViewModel>> = showRoutinesPopupMenuRelay
        .flatMap {
            // Takes a single snapshot of the current context and time zone per tap.
            Observable
                .combineLatest(
                    homeContentService.contextObservable,
                    homeContentService.timeZoneObservable
                ) { context, timeZone ->
                    context to timeZone
                }
                .take(1)
        }
        .switchMap { (context, timeZone) ->
            applyDiffToList(homeContentService.routineTypesObservable) { homeContentService.routineTypePreviewObservable(it) }
                .switchMap { previewObservables ->
                    Observable.zip(previewObservables) { previews ->
                        @Suppress("UNCHECKED_CAST")
                        RoutinesPopupMenuViewModel(previews.toList() as List<RoutineTypePreview>) { routineType ->
                            route(HomeRoute.CreateRoutine(
                                type = routineType,
                                children = listOf(context.child),
                                date = Date(),
                                timeZone = timeZone,
                                classroom = context.classroom
                            ))
                        }
                    }.take(1)
                }
                .map { menuViewModel -> R.id.create_routine to menuViewModel }
                .take(1)
        }
        .observeOnMain()
        .toLiveData()
        .toSingleLiveEvent()

    /**
     * These subscriptions live as long as the view model, through autoDispose.
     */
    init {
        // take(1) reads only the context current at tap time, and switchMap lets a later tap
        // replace a read that is still pending.
        createStoryTappedRelay.switchMap { homeContentService.contextObservable.take(1) }
            .observeOnMain()
            .subscribe { context ->
                track(Action.StoryIndexTappedCreateStory)
                // The tap is tracked before navigating.
                route(HomeRoute.CreateStory(context))
            }
            .autoDispose(this)

        // This mirrors the story flow but does not track the tap.
        createNoteTappedRelay.switchMap { homeContentService.contextObservable.take(1) }
            .observeOnMain()
            .subscribe { context ->
                route(HomeRoute.CreateNote(context))
            }
            .autoDispose(this)
    }
}
